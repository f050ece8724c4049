/*
 * Shows a web page in a WebView under a title bar. Callers use start, which packs the title and
 * URL into intent extras. onCreate sets the layout and calls setupWebView, which reads those
 * extras back and closes the activity when the URL is missing or empty. Otherwise it sets the
 * status-bar styling, the title text and the WebView settings before loading the page.
 */
package com.quavafen.flightcbdlinkwiwififi

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.webkit.WebSettings
import app.ui.fragment.WifiConnectHelper
import app.ui.screen.binding.WebviewBinding
import com.minefunnymore.wifimypleasure.R
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

class WebviewActivity : WifiConnectHelper() {

    companion object {
        /**
         * The extra keys "title" and "url" must match the ones setupWebView reads. A key mismatch
         * would make every launch finish at once.
         */
        fun start(context: Context, title: String, url: String) {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra("title", title)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    /**
     * Lazy, so the view tree is inflated once; setContentView and setupWebView then share the same
     * instance.
     */
    val binding by lazy { WebviewBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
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
        setContentView(binding.root)
        setupWebView(savedInstanceState)
    }

    fun setupWebView(savedInstanceState: Bundle?) {
        // Reads and splits the first line of a file; failures are only printed
        var reader: BufferedReader? = null
        try {
            // Unlike the read in onCreate, this tries a single file and prints any exception
            // instead of ignoring it.
            reader = BufferedReader(FileReader("fakeFile"))
            var line = ""
            while (reader.readLine().also { line = it } != null) {
                val items = line.split(" +".toRegex()).toTypedArray()
                if (items.size >= 0) {
                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        val url = intent.getStringExtra("url")
        // A null or empty URL closes the screen. The return keeps the title and WebView from being
        // set up for a finishing activity. For example, starting with url = "" finishes right
        // away.
        if (url.isNullOrEmpty()) {
            finish()
            return
        }

        setStatusBarColor(R.color.white)
        setLightStatusBar(true)

        val title = binding.resultTitle
        // A missing title extra gives null, which leaves the title text empty.
        title.text = intent.getStringExtra("title")
        val webView = binding.webview
        // JavaScript and DOM storage are switched on for pages that rely on scripts and local
        // storage.
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Loads from the network every time and ignores cached copies.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        // mixedContentMode exists only from API 21, so older devices keep their default. From API
        // 21 on, HTTP subresources may load inside HTTPS pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
        }
        webView.loadUrl(url)
        // Returning true consumes every long press, so the WebView's default long-press handling,
        // such as text selection, never starts.
        webView.setOnLongClickListener { true }
    }
}
