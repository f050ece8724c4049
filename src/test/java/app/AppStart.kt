/*
 * Walks the app's start-up under Robolectric. It builds the splash activity, then builds each
 * activity the current one started, with the same intent, until none is started or one targets the
 * system by action alone. It then prints the last activity's visible texts and those of any
 * showing popup or dialog. It asserts nothing and only prints.
 */
package app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quavafen.flightcbdlinkwiwififi.SplashActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app as its launcher would (`mvn test -Dtest=AppStart`), follows the activities it
 * opens, and prints the screen that shows with the texts on it, a popup's or dialog's included.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // Runs the main looper's posted work, so a start posted from setup is recorded before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        while (true) {
            val next = shadowOf(activity).nextStartedActivity ?: break
            val name = next.component?.className
            // An intent without a component names no class to build, so the walk prints its action
            // and stops.
            if (name == null) {
                println("Asked the system: ${next.action}")
                break
            }
            val cls = Class.forName(name).asSubclass(Activity::class.java)
            // The started intent is passed on, so the next activity sees its extras.
            activity = Robolectric.buildActivity(cls, next).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        }
        println("Showing: ${activity.javaClass.simpleName}")
        println("Screen: ${texts(activity.window.decorView)}")
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.takeIf { it.isShowing }
            ?.let { println("Popup: ${texts(it.contentView)}") }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { println("Dialog: ${texts(it.window!!.decorView)}") }
    }

    /**
     * Skips hidden views and their children and drops blank texts, so only visible wording is
     * printed.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
