/*
 * Collects feedback text and a contact entry and checks that neither is empty. It then shows a
 * progress bar for two seconds before a success toast closes the screen; the shown code sends the
 * text nowhere. onCreate sets the lazily inflated layout and registers the activity as click
 * handler for the title and submit views. A second step then replaces the title's handler with a
 * direct finish lambda.
 */
package com.quavafen.flightcbdlinkwiwififi.new_

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.fragment.WifiConnectHelper
import app.ui.screen.binding.FeedbackBinding
import com.quavafen.flightcbdlinkwiwififi.R
import java.io.BufferedReader
import java.io.FileReader

class SubActivityFeedback : WifiConnectHelper(), View.OnClickListener {

    val bindingLazy = lazy {
        FeedbackBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Order matters: a view keeps only one click listener, so bindTitleBackClick, running
        // second, replaces the title listener set here.
        bindClickListeners()
        bindTitleBackClick(savedInstanceState)
    }

    /**
     * Dispatches by view id; a null view or an id matching neither branch does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.minefunnymore.wifimypleasure.R.id.feedback_title -> finish()
            com.minefunnymore.wifimypleasure.R.id.feedback_deal -> submitFeedback()
        }
    }

    /**
     * Content is checked before contact, so with both fields empty only the first warning appears
     * and the method returns.
     */
    fun submitFeedback() {
        val feedbackContent = findViewById<EditText>(R.id.feedback_content).text
        if (feedbackContent.isNullOrEmpty()) {
            showToast(message = "请填写反馈信息")
            return
        }

        val phone = findViewById<EditText>(R.id.phone).text
        if (phone.isNullOrEmpty()) {
            showToast(message = "请填写联系方式")
            return
        }

        findViewById<ProgressBar>(R.id.feedback_progress_bar).visibility = View.VISIBLE
        // After 2000 ms the callback hides the bar, shows the success toast and closes the screen;
        // the entered text is not read again.
        findViewById<ProgressBar>(R.id.feedback_progress_bar).postDelayed({
            findViewById<ProgressBar>(R.id.feedback_progress_bar).visibility = View.GONE
            showToast(message = "反馈成功")
            finish()
        }, 2_000L)
    }

    fun bindClickListeners() {
        var br: BufferedReader?
        try {
            br = BufferedReader(FileReader("fake3File"))

        } catch (e: Exception) {
            br = null
        }

        // Only the first line is read and split; the result is not used.
        try {
            if (br == null)
                br = BufferedReader(FileReader("fake5File"))

            while (true) {
                val readLine = br.readLine() ?: break
                val line = readLine.split(" +".toRegex()).toTypedArray()
                if (line.size >= 0) break
            }
        } catch (e: Exception) {
            // When neither file could be opened, the listeners are attached here and the method
            // returns early; finally still runs but has no reader to close.
            if (br == null) {
                findViewById<ConstraintLayout>(R.id.feedback_title).setOnClickListener(this)
                findViewById<TextView>(R.id.feedback_deal).setOnClickListener(this)
                return
            }
        } finally {
            if (br != null)
                try {
                    br.close()
                } catch (e: Exception) {
                }
        }
        findViewById<ConstraintLayout>(R.id.feedback_title).setOnClickListener(this)
        findViewById<TextView>(R.id.feedback_deal).setOnClickListener(this)
    }

    fun bindTitleBackClick(savedInstanceState: Bundle?) {
        findViewById<ConstraintLayout>(R.id.feedback_title).setOnClickListener {
            finish()
        }
    }

    /**
     * This is an extension on Context, so calls inside the activity use the activity as receiver.
     * The default context is that receiver's application context, and the duration defaults to
     * short.
     */
    fun Context.showToast(
        context: Context = this.applicationContext,
        message: String,
        toastDuration: Int = Toast.LENGTH_SHORT
    ) {
        Toast.makeText(context, message, toastDuration).show()
    }

    val binding get() = bindingLazy.value

    companion object Launcher {

        fun start(context: Context, finishCaller: Boolean) {
            val intent = Intent(context, SubActivityFeedback::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (finishCaller && context is Activity && !context.isFinishing) context.finish()
        }
    }
}
