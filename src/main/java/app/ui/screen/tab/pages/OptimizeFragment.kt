/*
 * Runs a step-by-step check of the connected Wi-Fi. initView hands the controller's items to a new
 * adapter, and the controller reports each finished item through a callback. The callback marks
 * the item and records failures. It then either starts the next item or, after the last one, swaps
 * the list for the result image and writes a pass or fail summary. A tap on againText resets the
 * views and failedList and runs initView again. With no Wi-Fi connected, the page only shows a
 * toast.
 */
package app.ui.screen.tab.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import app.wifi.check.WifiCheckAdapter
import app.ui.screen.binding.ActivityWifiOptBinding
import app.ui.fragment.BaseActivity
import com.minefunnymore.wifimypleasure.R
import feature.wifi.core.manager.LocationHelper
import core.net.wifi.utils.WifiCheckController
import core.net.wifi.utils.WifiCheckData
import java.io.BufferedReader
import java.io.FileReader

class OptimizeFragment : BaseActivity<ActivityWifiOptBinding>("fragment_check") {

    /**
     * Read once, on first use, and kept for the page's life. The summary is written only while the
     * current SSID still equals this one, so a network change during the check leaves the status
     * text unchanged.
     */
    val wifiBean by lazy { LocationHelper.currentWifi() }

    /**
     * Created once; every rerun of initView sets its callback on this same controller.
     */
    val controller by lazy {
        // The cast throws if context is not an AppCompatActivity.
        WifiCheckController(context as AppCompatActivity, 0)
    }


    /**
     * Replaces the reflective inflate of the base class with a direct call to the binding's
     * inflate.
     */
    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ActivityWifiOptBinding = ActivityWifiOptBinding.inflate(inflater, container, false)

    /**
     * Called once from onViewCreated and again from each tap on againText.
     */
    override fun initView() {

        // Reads and splits one line of a local file; the result is not used
        var fw: BufferedReader? = null
        try {
            fw = BufferedReader(FileReader("fake3File"))
        } catch (_: Exception) {
        }

        try {
            if (fw == null) {
                fw = BufferedReader(FileReader("fake5File"))
            }
            // An empty or missing file lands in the empty catch, so this part never stops the
            // method.
            val bfw = fw.readLine()
            arrayOf(*bfw.split(" +".toRegex()).toTypedArray())
        } catch (_: Exception) {
        } finally {
            try {
                fw?.close()
            } catch (_: Exception) {
            }
        }

        // Returning here leaves againText without a click listener and the list without an
        // adapter.
        if (!LocationHelper.isWifiConnected()) {
            Toast.makeText(
                context,
                getString(R.string.wifi_not_connect_plase_connect_first),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        // Each tap puts the views back into the in-progress state and empties failedList before
        // the rerun, so failure counts never carry over between runs.
        binding?.againText?.setOnClickListener {
            binding?.text?.text = "检测中"
            binding?.againText?.isVisible = false
            binding?.list?.isVisible = true
            binding?.resultImg?.isVisible = false
            binding?.lav?.isVisible = true
            failedList.clear()
            // Rerunning initView sets a new adapter, click listener and controller callback.
            initView()
        }
        // Each run makes a fresh adapter, and the callback below updates only this one.
        val adapter = WifiCheckAdapter()
        adapter.setItems(controller.getItems())
        binding?.list?.adapter = adapter
        // Marks each finished item safe (3) or unsafe (4) and starts the next one (1)
        controller.setCallback { position, data, isSafety ->
            if (data is WifiCheckData) {
                // Reached only for WifiCheckData items. Any other data is ignored, with no state
                // change and no move to the next item.
                if (isSafety) {
                    data.state = 3
                } else {
                    data.state = 4
                    failedList.add(data)
                }
                adapter.notifyItemChanged(position)
                val pos = position + 1
                // A next item exists only while position is below the last index. With 5 items,
                // positions 0 to 3 start the next one, and position 4 shows the result.
                if (position < adapter.getItems().size - 1) {
                    // Assumes every adapter item is a WifiCheckData.
                    val next = adapter.getItems()[pos] as WifiCheckData
                    next.state = 1
                    adapter.notifyItemChanged(pos)
                    binding?.list?.scrollToPosition(pos)
                } else {
                    binding?.list?.isVisible = false
                    binding?.againText?.isVisible = true
                    binding?.resultImg?.isVisible = true
                    binding?.lav?.isVisible = false
                    //设置结果
                    if (LocationHelper.currentWifi()?.ssid == wifiBean?.ssid) {
                        // With no failed items, the pass count comes from the controller, not from
                        // this list.
                        if (failedList.isEmpty()) {
                            // With no failures, the pass count comes from the controller.
                            // Otherwise, the failed count fills the other string; for example, 2
                            // failed items write 2.
                            binding?.text?.text =
                                String.format(getString(R.string.has_pass_number_test), controller.getPassCount())
                        } else {
                            binding?.text?.text = String.format(
                                getString(R.string.has_not_pass_number_test),
                                failedList.size
                            )
                        }
                    }

                }
            }
        }
    }

    /**
     * Collects only the items reported as not safe. Its size is the failed count shown.
     */
    val failedList: MutableList<WifiCheckData> = ArrayList()

}
