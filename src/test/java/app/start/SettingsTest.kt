/*
 * Exercises the settings screen and the pages it opens: agreement links to the web page, the about
 * page, and the feedback form with its checks and delayed submit. Clicks are turned into the next
 * started intent. Each target activity is then built from that very intent, so its extras reach it
 * as in the app. Feedback input is typed into the two fields before the submit view is clicked.
 */
package app.start

import android.os.Looper
import android.widget.EditText
import android.widget.ProgressBar
import android.view.View
import app.config.remote.UrlHolder
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.SettingActivity
import com.quavafen.flightcbdlinkwiwififi.WebviewActivity
import com.quavafen.flightcbdlinkwiwififi.new_.SubActivityAboutUs
import com.quavafen.flightcbdlinkwiwififi.new_.SubActivityFeedback
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

    /**
     * Returns the intent the click started, taken from the settings activity's shadow.
     */
    private fun tap(view: View) = view.performClick().let { shadowOf(settings).nextStartedActivity }

    private fun feedback() = Robolectric.buildActivity(SubActivityFeedback::class.java).setup().get()

    private fun submit(screen: SubActivityFeedback, content: String, phone: String) {
        screen.findViewById<EditText>(R.id.feedback_content).setText(content)
        screen.findViewById<EditText>(R.id.phone).setText(phone)
        screen.findViewById<View>(R.id.feedback_deal).performClick()
    }

    @Test
    fun agreementEntriesOpenWebPages() {
        // Each entry pairs a settings row with the title and URL extras its intent must carry;
        // both URLs are read from the shared UrlHolder reader.
        for ((view, page) in listOf(settings.binding.privacy to ("隐私条款" to UrlHolder.sharedReader.privacyUrl()),
                settings.binding.terms to ("用户服务协议" to UrlHolder.sharedReader.userAgreementUrl()))) {
            val intent = tap(view)
            assertEquals(WebviewActivity::class.java.name, intent.component!!.className)
            assertEquals(page, intent.getStringExtra("title") to intent.getStringExtra("url"))
        }
    }

    @Test
    fun backFinishes() {
        settings.binding.close.performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun aboutShowsVersionAndTitleCloses() {
        val intent = tap(settings.binding.about)
        assertEquals(SubActivityAboutUs::class.java.name, intent.component!!.className)
        // Building from the started intent, not a bare one, gives the about page the same input it
        // gets in the app.
        val about = Robolectric.buildActivity(SubActivityAboutUs::class.java, intent).setup().get()
        assertEquals("1.0", about.binding.aboutUsVersionCode.text.toString())
        // Tapping the title, not a separate back view, finishes the about page.
        about.findViewById<View>(R.id.about_us_title).performClick()
        assertTrue(about.isFinishing)
    }

    @Test
    fun feedbackSubmitsAfterTwoSeconds() {
        val intent = tap(settings.binding.yj)
        assertEquals(SubActivityFeedback::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(SubActivityFeedback::class.java, intent).setup().get()
        val progress = screen.findViewById<ProgressBar>(R.id.feedback_progress_bar)
        // With both fields filled the progress bar shows at once. Only after the main looper has
        // advanced 2000 ms does it hide, the success toast appear and the screen finish.
        submit(screen, "慢", "123")
        assertEquals(View.VISIBLE, progress.visibility)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        assertEquals(View.GONE, progress.visibility)
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }

    @Test
    fun feedbackNeedsContent() {
        // Empty content with a phone given toasts the content prompt, and the next test does the
        // reverse for the contact prompt.
        submit(feedback(), "", "123")
        assertEquals("请填写反馈信息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun feedbackNeedsPhone() {
        submit(feedback(), "慢", "")
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast())
    }
}
