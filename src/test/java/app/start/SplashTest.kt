/*
 * Covers the first-launch privacy popup shown by the splash screen and the jump to the main
 * screen. Each test builds a fresh splash activity and idles the main looper so the popup is
 * shown. The popup and its views are read through the application's latest popup window. The
 * description is checked both as plain text and as a Spanned whose clickable spans open the two
 * agreement pages, and agreement is read back from PasswordStore.
 */
package app.start

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import app.config.remote.UrlHolder
import app.config.remote.store.PasswordStore
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.SplashActivity
import com.quavafen.flightcbdlinkwiwififi.WebviewActivity
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private fun start() = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Yields null when no popup window was shown, which the already-agreed test relies on.
     */
    private fun popup() = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow

    private fun view(id: Int) = popup().contentView.findViewById<TextView>(id)

    /**
     * Collects every clickable span over the whole description.
     */
    private fun links(desc: TextView) = (desc.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }

    @Test
    fun agreeingOnFreshInstallOpensMain() {
        val splash = start()
        val desc = view(R.id.dialog_privacy_desc)
        // The template's app_name token takes the app name. Then the first —s placeholder takes
        // the terms title and the second takes the privacy title, so swapping those two
        // replaceFirst calls would break the match.
        val expected = splash.getString(R.string.privacy_desc_detail).replace("app_name", splash.getString(R.string.app_name))
            .replaceFirst("—s", splash.getString(R.string.terms_of_us)).replaceFirst("—s", splash.getString(R.string.privacy_agreement))
        assertTrue(popup().isShowing)
        assertEquals(expected, desc.text.toString())
        assertEquals(2, links(desc).size)
        view(R.id.dialog_privacy_agree).performClick()
        assertTrue(PasswordStore.isAgreed())
        assertTrue(splash.isFinishing)
        assertEquals(NewMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun linksOpenAgreementPages() {
        val splash = start()
        val desc = view(R.id.dialog_privacy_desc)
        val text = desc.text as Spanned
        val expected = mapOf(
            splash.getString(R.string.terms_of_us) to ("用户服务协议" to UrlHolder.sharedReader.userAgreementUrl()),
            splash.getString(R.string.privacy_agreement) to ("隐私条款" to UrlHolder.sharedReader.privacyUrl()))
        for (span in links(desc)) {
            span.onClick(desc)
            val intent = shadowOf(splash).nextStartedActivity
            assertEquals(WebviewActivity::class.java.name, intent.component!!.className)
            // The span's own text range names which agreement it links, so each span is checked
            // against its expected title and URL whatever order the spans come in.
            val label = text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString()
            assertEquals(expected[label], intent.getStringExtra("title") to intent.getStringExtra("url"))
        }
    }

    @Test
    fun disagreeOnlyToasts() {
        val splash = start()
        view(R.id.dialog_privacy_disagree).performClick()
        assertEquals(splash.getString(R.string.please_agree_to_use), ShadowToast.getTextOfLatestToast())
        assertTrue(popup().isShowing)
        // Declining leaves the popup open, the splash alive and no agreement stored.
        assertFalse(splash.isFinishing || PasswordStore.isAgreed())
        assertNull(shadowOf(splash).nextStartedActivity)
    }

    @Test
    fun agreedStartGoesStraightToMain() {
        // With agreement stored before launch, the splash shows no popup and forwards to the main
        // screen at once.
        PasswordStore.setAgreed()
        val splash = start()
        assertNull(popup())
        assertTrue(splash.isFinishing)
        assertEquals(NewMainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
