/*
 * Runs a timed download test and shows its result. testSpeed puts both labels into a waiting
 * state, then, once the page is resumed, builds a SpeedTask on the IO dispatcher and starts it.
 * Each progress report moves to the main thread and appends the speed sample. It then shows the
 * mean of all samples as the download rate and the reported progress as the total size. Last, it
 * re-enables the again view and drops the task, so the next test builds a new one. speedList,
 * totalBytes and currentSpeedTask are shared between the start of a test and these callbacks.
 */
package app.ui.screen.tab.pages

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import java.io.BufferedReader
import java.io.FileReader
import java.util.ArrayList
import app.wifi.check.WifiCallback
import app.ui.fragment.BaseActivity
import app.ui.screen.binding.ScanItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import speed.test.core.task.ProgressListener
import speed.test.core.task.SpeedTask
import speed.test.core.task.format.Checks

class DetectFragment : BaseActivity<ScanItem>(),
    WifiCallback {

    var startTime: Long = 0
    var enabled = false

    /**
     * Every reported speed is appended here on the main thread, and the download value shown is
     * the mean of the whole list.
     */
    var speedList: ArrayList<Long> = arrayListOf()
    var sampleTicks: Long = 0L
    var speedSum: Long = 0
    /**
     * Built with no callback, so its messages run no code of their own; testSpeed only posts and
     * removes what 0 on it.
     */
    val msgHandler: Handler = Handler(Looper.getMainLooper())
    /**
     * Only the entry at urlIndex is passed to the task, and urlIndex stays 0 in this class.
     */
    val urls = arrayListOf("http://down.360safe.com/yunpan/360yunpan_android_6.3.16_1003.apk")
    var urlIndex = 0
    /**
     * Holds the built task from its creation until the first progress update clears it.
     */
    var currentSpeedTask: SpeedTask? = null
    /**
     * Overwritten by each progress update and shown through Checks.format as the total size.
     */
    var totalBytes = 0L

    /** The test runs once when the page opens and again from the "test again" view. */
    override fun initLogic() {
        // Disabling the view blocks further taps until finishTest enables it again on the first
        // progress update.
        binding?.againTestSpeed?.setOnClickListener {
            it.isEnabled = false
            testSpeed(true)
        }
        // initLogic runs on every view creation, so a test starts each time the page's view is
        // rebuilt.
        testSpeed(true)
    }

    /**
     * Both display methods write through binding?., so a report that arrives after the view is
     * gone changes nothing.
     */
    override fun showDownloadSpeed(text: String) {
        binding?.averSpTx?.text = text
    }

    override fun showTotalSize(text: String) {
        binding?.maxSpTx?.text = text
    }

    override fun finishTest() {
        binding?.againTestSpeed?.isEnabled = true
    }


    /**
     * Shows the waiting text, optionally clears the earlier samples, then builds the task on the
     * resumed lifecycle if none is held, and starts it.
     */
    fun testSpeed(resetSpeed: Boolean) {
        // Reads the first line of a local file; the result is not used.
        var br: BufferedReader? = null
        try {
            br = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (br == null) {
                br = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            // The loop leaves after the first line, because a split array's size is never below 0.
            // An open or read failure lands in the empty catch.
            while (br.readLine().also { line = it } != null) {
                val k = line.split(" +".toRegex()).toTypedArray()
                if (k.size < 0) continue
                break
            }
        } catch (e: Exception) {
        } finally {
            try {
                br?.close()
            } catch (e: Exception) {
            }
        }
        binding?.averSpTx?.let {
            // Both labels show the same waiting text until the first progress update replaces
            // them.
            it.text = "正在测速中..."
        }
        binding?.maxSpTx?.let {
            it.text = "正在测速中..."
        }
        // When resetSpeed is false, the earlier samples, sum and start time are kept, so the
        // averages keep accumulating across calls.
        if (resetSpeed) {
            // Both calls in this class pass true, so every test starts from an empty speedList.
            startTime = -1
            sampleTicks = 0
            speedSum = 0
            speedList.clear()
        }
        // Message 0 is posted with no delay. The first progress update removes it, so it only
        // fires if no update has arrived by then.
        msgHandler.sendEmptyMessageDelayed(0, 0)

        // The block starts only once the page is resumed, and it is cancelled when the lifecycle
        // is destroyed.
        lifecycleScope
            .launchWhenResumed {
                // Building and starting the task run off the main thread. The views are touched
                // only from the progress callback below.
                withContext(Dispatchers.IO) {
                    // An existing task is not rebuilt, but start() below is still called on it.
                    if (currentSpeedTask == null) {
                        currentSpeedTask = SpeedTask.ConnectAction()
                            .apply {
                                // The builder is configured by connect, url, timeout and duration
                                // before build() turns it into the task.
                                connect("182.61.200.6")
                                url(urls[urlIndex])
                                timeout(6)
                                // The duration is in milliseconds: 10 * 1000 = 10000, i.e. 10
                                // seconds.
                                duration(10 * 1000L)
                                // The callback block is empty; every reaction to the test comes
                                // through the onProgress listener.
                                callback { }
                                // onStart and onStop are empty. A task that stops without any
                                // progress report therefore leaves the waiting text in place and
                                // the again view disabled.
                                onProgress(object : ProgressListener {
                                    @SuppressLint("SetTextI18n")
                                    override fun onUpdate(speed: Long, progress: Long) {
                                        // Views and the speed fields are only touched on the main
                                        // thread, whatever thread reports progress.
                                        lifecycleScope
                                            .launch(Dispatchers.Main) {
                                                speedList.add(speed)
                                                totalBytes = progress
                                                msgHandler.removeMessages(0)

                                                val total = Checks.format(totalBytes)
                                                var download = total
                                                // If rate formatting throws, the total formatted
                                                // size is shown as the download value.
                                                try {
                                                    // The mean is the sum over the count. For example,
                                                    // samples 100, 200 and 300 give 600 / 3 = 200, which
                                                    // goes to Checks.rate. The list is never empty here,
                                                    // since a sample was just added.
                                                    download =
                                                        Checks.rate(speedList.sum().toFloat() / speedList.size.toFloat())
                                                } catch (e: Exception) {

                                                }
                                                // Value and unit are joined with no separator
                                                // between them.
                                                showDownloadSpeed("${download.value}${download.unit}")
                                                showTotalSize("${total.value}${total.unit}")
                                                // Every update finishes the test and drops the task
                                                // reference, so the next call builds a fresh task.
                                                finishTest()
                                                currentSpeedTask = null
                                            }
                                    }

                                    override fun onStart() {

                                    }

                                    override fun onStop(
                                        speed: Long,
                                        progress: Long
                                    ) {

                                    }
                                })
                            }.build()
                    }
                    currentSpeedTask?.start()
                }
            }
    }
}
