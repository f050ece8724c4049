/*
 * Shows an about screen that closes when its title is tapped and shows a fixed version label.
 * onCreate sets the lazily inflated layout, then bindViews tries one of two files, reads at most
 * one line and closes the reader before wiring the title. The Launcher companion starts the screen
 * from any context.
 */
package com.quavafen.flightcbdlinkwiwififi.new_

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.fragment.WifiConnectHelper
import app.ui.screen.binding.AboutUsBinding
import com.quavafen.flightcbdlinkwiwififi.R
import java.io.BufferedReader
import java.io.FileReader

class SubActivityAboutUs : WifiConnectHelper() {

    /**
     * Inflation waits until binding is first read, which is in onCreate, when the activity already
     * has its layout inflater.
     */
    val bindingLazy = lazy {
        AboutUsBinding.inflate(layoutInflater)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        bindViews(savedInstanceState)
    }

    fun bindViews(savedInstanceState: Bundle?) {
        // If the first file cannot be opened, the reader stays null so the next block tries the
        // second file; failures there are swallowed and finally closes whichever reader opened.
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
        } finally {
            if (br != null)
                try {
                    br.close()
                } catch (e: Exception) {
                }
        }

        findViewById<ConstraintLayout>(R.id.about_us_title).setOnClickListener {
            finish()
        }
        binding.aboutUsVersionCode.text = "1.0"
    }

    val binding get() = bindingLazy.value

    companion object Launcher {

        /**
         * FLAG_ACTIVITY_NEW_TASK allows a non-Activity context. The caller is finished only if it
         * is an Activity not already finishing, so an application context with finishCaller true
         * just starts the screen.
         */
        fun start(context: Context, finishCaller: Boolean) {
            val intent = Intent(context, SubActivityAboutUs::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            if (finishCaller && context is Activity && !context.isFinishing) context.finish()
        }
    }
}
