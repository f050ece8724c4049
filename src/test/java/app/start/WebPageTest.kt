/*
 * Checks that the web page shows the title extra, loads the URL extra with JavaScript and DOM
 * storage on and caching off, and finishes itself when the URL is empty or missing. Valid intents
 * come from a settings click; the bad ones are made by hand.
 */
package app.start

import android.content.Intent
import android.webkit.WebSettings
import app.config.remote.UrlHolder
import com.quavafen.flightcbdlinkwiwififi.SettingActivity
import com.quavafen.flightcbdlinkwiwififi.WebviewActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    private val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    private fun open(intent: Intent) = Robolectric.buildActivity(WebviewActivity::class.java, intent).setup().get()

    @Test
    fun privacyPageShowsTitleAndLoadsUrl() {
        settings.binding.privacy.performClick()
        val page = open(shadowOf(settings).nextStartedActivity)
        val web = page.binding.webview
        assertEquals("隐私条款", page.binding.resultTitle.text.toString())
        assertEquals(UrlHolder.sharedReader.privacyUrl(), shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled && web.settings.domStorageEnabled)
        assertEquals(WebSettings.LOAD_NO_CACHE, web.settings.cacheMode)
        assertFalse(page.isFinishing)
    }

    @Test
    fun missingOrEmptyUrlFinishes() {
        // An empty URL passed through the start helper finishes the page, and an intent with no
        // extras at all does the same.
        WebviewActivity.start(settings, "隐私条款", "")
        assertTrue(open(shadowOf(settings).nextStartedActivity).isFinishing)
        assertTrue(open(Intent(settings, WebviewActivity::class.java)).isFinishing)
    }
}
