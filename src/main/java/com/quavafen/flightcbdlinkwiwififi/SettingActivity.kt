/*
 * Builds a settings screen whose buttons lead elsewhere. Close goes back, about and feedback open
 * two sub-activities through their launchers, and privacy and terms open WebviewActivity with a
 * label and a URL. onCreate first runs the file read, then sets the layout as the content view,
 * then calls setupAgreementLinks. Because of that order, every listener attaches to views that are
 * already on screen.
 */
package com.quavafen.flightcbdlinkwiwififi

import android.os.Bundle
import app.config.remote.UrlHolder
import app.ui.fragment.WifiConnectHelper
import app.ui.screen.binding.SettingBinding
import com.quavafen.flightcbdlinkwiwififi.new_.SubActivityAboutUs
import com.quavafen.flightcbdlinkwiwififi.new_.SubActivityFeedback
import java.io.BufferedReader
import java.io.FileReader

class SettingActivity: WifiConnectHelper() {

    /**
     * Lazy, so the layout is inflated once, on first access in setContentView. The listeners set
     * afterwards land on that same view tree rather than on a second inflation.
     */
    val binding by lazy { SettingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads and splits the first line of a file; any failure is ignored
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            // The second file is tried only when the first could not be opened. If it also fails,
            // the exception lands in the catch below and onCreate carries on.
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line = ""
            while (reader.readLine().also { line = it } != null) {
                val items = line.split(" +".toRegex()).toTypedArray()
                if (items.size >= 0) {
                    break
                }
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        setContentView(binding.root)
        setupAgreementLinks(savedInstanceState)
        binding.close.setOnClickListener {
            onBackPressed()
        }

        binding.about.setOnClickListener {
            // Passes the application context, not this activity, as the starting context. The
            // false flag goes straight to the launcher.
            SubActivityAboutUs.Launcher.start(AppApplication.context(), false)
        }

        binding.yj.setOnClickListener {
            SubActivityFeedback.Launcher.start(AppApplication.context(), false)
        }
    }

    /**
     * Runs from onCreate after setContentView. It gives the privacy and terms links their click
     * actions.
     */
    fun setupAgreementLinks(savedInstanceState: Bundle?) {
        // Reads and splits the first line of a file; any failure is ignored
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line = ""
            while (reader.readLine().also { line = it } != null) {
                val items = line.split(" +".toRegex()).toTypedArray()
                if (items.size >= 0) {
                    break
                }
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        binding.privacy.setOnClickListener {
            // The URL is read from UrlHolder at click time, not when the listener is set. The
            // fixed label becomes the title text that WebviewActivity shows.
            WebviewActivity.start(
                this,
                "隐私条款",
                UrlHolder.sharedReader.privacyUrl()
            )
        }
        binding.terms.setOnClickListener {
            // Same pattern as the privacy link, with the user agreement URL and its own label.
            WebviewActivity.start(
                this,
                "用户服务协议",
                UrlHolder.sharedReader.userAgreementUrl()
            )
        }
    }
}
