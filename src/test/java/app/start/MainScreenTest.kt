/*
 * Drives the main screen's tab bar, pager and permission-result handling against a fully set-up
 * main activity. Pages are fetched by the tag the pager adapter gives each fragment, and tab icons
 * are compared by the resource each drawable was inflated from. Permission results are fed
 * straight into onRequestPermissionsResult, with -1 meaning denied and 0 granted, so their dialogs
 * and toasts can be read from Robolectric's shadows.
 */
package app.start

import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.Manifest.permission.CAMERA
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import app.ui.screen.tab.pages.DetectFragment
import app.ui.screen.tab.pages.OptimizeFragment
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * Idling the main looper after setup runs work the activity posts, so tabs and pages exist
     * before any test reads them.
     */
    private val main = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }
    private val tabs = main.binding.mainTablayout

    private fun icon(i: Int) =
        shadowOf(tabs.getTabAt(i)!!.customView!!.findViewById<ImageView>(R.id.home_tab_iv_icon).drawable).createdFromResId

    @Test
    fun tabsShowPagesAndSelectingMovesPager() {
        assertEquals(listOf("接入", "优化", "检测"),
            (0..2).map { tabs.getTabAt(it)!!.customView!!.findViewById<TextView>(R.id.home_tab_tv_tab).text.toString() })
        // The tag form is the one a fragment pager adapter uses: the pager's view id, then the
        // position.
        val pages = (0..2).map { main.supportFragmentManager.findFragmentByTag("android:switcher:${main.binding.mainViewpager.id}:$it") }
        // The first page is the very object held as permissionHelper, not a copy.
        assertSame(main.permissionHelper, pages[0])
        assertTrue(pages[1] is OptimizeFragment && pages[2] is DetectFragment)
        tabs.getTabAt(2)!!.select()
        assertEquals(2, main.binding.mainViewpager.currentItem)
        // Only the selected tab switches to its pressed icon; the other two keep their normal
        // ones.
        assertEquals(listOf(R.drawable.tab_jieru_n, R.drawable.tab_youhua_n, R.drawable.tab_jiance_p), (0..2).map(::icon))
    }

    @Test
    fun swipingMovesTab() {
        // Moving the pager directly must carry the tab selection along, the reverse of the test
        // above.
        main.binding.mainViewpager.currentItem = 1
        assertEquals(1, tabs.selectedTabPosition)
    }

    @Test
    fun deniedLocationResultReachesConnectPage() {
        main.onRequestPermissionsResult(3210, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(-1))
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(main.getString(R.string.must_open_location), message.text.toString())
    }

    @Test
    fun deniedScanPermissionsToastEach() {
        ShadowToast.reset()
        // Two denied CAMERA entries and one granted location give exactly two toasts, one for each
        // denial.
        main.onRequestPermissionsResult(main.requestCodeFor("SCAN_QR_CODE"), arrayOf(CAMERA, ACCESS_FINE_LOCATION, CAMERA), intArrayOf(-1, 0, -1))
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals("请检查权限", ShadowToast.getTextOfLatestToast())
    }
}
