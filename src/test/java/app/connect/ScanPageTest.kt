/*
 * Tests the connect tab's jobs under Robolectric: scanning and the two lists, the current-network
 * card, the location permission and settings, switching Wi-Fi on, opening settings, and the
 * traffic meter. setUp fixes four scan results, one saved configuration and location on, and
 * start() builds NewMainActivity and lets it settle. Helpers step the main looper in fixed slices,
 * press dialog buttons, read each adapter's SSIDs and send Wi-Fi state broadcasts. Tests change
 * page fields such as lastScanTime to step past the page's time limits, and read peakSpeed.
 */
@file:Suppress("DEPRECATION")

package app.connect

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.config.remote.WifiListAdapter
import app.config.remote.store.PasswordStore
import app.ui.screen.tab.pages.PermissionFragment
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.SettingActivity
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import feature.wifi.core.manager.LocationHelper
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers
import java.net.InetAddress
import java.time.Duration

/** The connect tab's jobs, each from the app's start (NewMainActivity, pager page 0). */
@RunWith(RobolectricTestRunner::class)
class ScanPageTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wm = app.getSystemService(WifiManager::class.java)
    private lateinit var act: NewMainActivity
    private val page get() = act.permissionHelper
    private val b get() = page.binding!!

    @Before
    fun setUp() {
        // LocationHelper is a process-wide object, so pages left from earlier tests would
        // otherwise keep receiving broadcasts.
        LocationHelper.pages.clear()
        location(true)
        // Levels fix the order within a list: Home -50, Lock -60, Open -70, Saved -80.
        shadowOf(wm).setScanResults(listOf(scan("Home", "[WPA2-PSK]", -50), scan("Saved", "[WPA2-PSK]", -80),
            scan("Open", "", -70), scan("Lock", "[WEP]", -60)))
        // Saved is the only network with a configuration.
        wm.addNetwork(WifiConfiguration().apply { SSID = "\"Saved\"" })
    }

    private fun scan(ssid: String, caps: String, level: Int) = ShadowScanResult.newInstance(ssid, "b:$ssid", caps, level, 2412)
    private fun location(on: Boolean) = shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(on)
    private fun grant() = shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
    /**
     * Five passes, each moving the looper s × 200 ms with a short real sleep: idle(2) covers 2 s
     * and idle(1) covers 1 s, while idle() runs only what is due.
     */
    private fun idle(s: Long = 0) = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(s * 200)); Thread.sleep(20) }
    private fun start() { act = Robolectric.buildActivity(NewMainActivity::class.java).setup().get(); idle(2) }
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
    /**
     * Clears earlier starts, so started() returns only what this button opened.
     */
    private fun press(which: Int) { shadowOf(act).clearNextStartedActivities(); dialog().getButton(which).performClick(); idle() }
    private fun started() = shadowOf(act).nextStartedActivity
    private fun names(a: Any?) = (a as WifiListAdapter).wifiList.map { it.ssid }
    private fun saved() = names(b.wifiHomePasswordWifiRv.adapter)
    private fun other() = names(b.wifiHomeFreeWifiRv.adapter)
    private fun wifiState(s: Int) { app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, s)); idle() }

    /**
     * Fakes a current network with link details and a gateway; read low byte first, 0x0101a8c0
     * shows as 192.168.1.1.
     */
    fun connectHome() {
        shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance().apply {
            shadowOf(this).run { setSSID("Home"); setBSSID("b:Home"); setRssi(-50); setLinkSpeed(72); setNetworkId(7); setMacAddress("m:a:c"); setInetAddress(InetAddress.getByName("192.168.1.5")) }
        })
        shadowOf(wm).setDhcpInfo(DhcpInfo().apply { gateway = 0x0101a8c0 })
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun job1_startScansSplitsListsAndRefreshesRescanOutside5s() {
        grant(); connectHome(); start()
        // Home is current, so it shows on the card and in neither list; Saved goes to the saved
        // list, and Lock at -60 comes before Open at -70.
        assertEquals("网络名称:Home", b.itemHomeFreeWifiSsid1.text.toString())
        assertEquals(listOf("Saved"), saved())
        assertEquals(listOf("Lock", "Open"), other())
        assertEquals(View.GONE, b.wifiHomeLayoutNoFreeWifi.visibility)
        assertEquals(View.GONE, b.wifiHomeScanAnimationView.visibility)
        shadowOf(wm).setScanResults(listOf(scan("New", "", -40)))
        b.fab.performClick(); idle() // within 5 s of the last scan: skipped
        assertEquals(listOf("Lock", "Open"), other())
        // Moves the last scan 5 s back, so the next tap rescans.
        page.lastScanTime -= 5000; b.fab.performClick(); idle()
        assertEquals(listOf("New"), other())
        assertEquals(View.VISIBLE, b.wifiHomeLayoutNoFreeWifi.visibility)
        shadowOf(wm).setScanResults(listOf()); page.lastScanTime -= 5000
        val refresh = b.wifiHomeWifiRefreshLayout
        // Reaches the refresh layout's private listener by reflection and calls it directly, which
        // runs the pull-to-refresh path.
        ReflectionHelpers.getField<OnRefreshListener>(refresh, "mRefreshListener").onRefresh(refresh); idle()
        assertEquals(listOf<String>(), other())
    }

    @Test
    fun job2_cardFollowsNetworkChangeAndWifiState() {
        // With a stored password for Home, the card's show-password control must appear.
        grant(); PasswordStore.savePasswords(mapOf("Home" to "pw123456")); start()
        assertEquals(View.VISIBLE, b.noConnectLy.visibility)
        // LocationHelper maps this action to a wifi_3 event, which is how the card learns of the
        // new connection.
        connectHome(); app.sendBroadcast(Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)); idle()
        val card = listOf(b.itemHomeFreeWifiSsid1, b.tx11, b.tx21, b.tx31, b.tx41, b.tx51, b.tx61)
        // Only visible card views are compared: name, security, speed and signal, MAC, BSSID, own
        // IP and gateway.
        assertEquals(listOf("网络名称:Home", "WPA/WPA2", "72Mbps  -50dBm", "m:a:c", "b:Home", "192.168.1.5", "192.168.1.1"),
            card.filter { it.visibility == View.VISIBLE }.map { it.text.toString() })
        assertEquals(View.VISIBLE, b.showPsLy1.visibility)
        // 1 is WIFI_STATE_DISABLED and 3 is WIFI_STATE_ENABLED; each arrives as a wifi_2 event.
        wifiState(1)
        assertEquals(View.VISIBLE, b.wifiHomeLayoutWifiDisable.visibility)
        wifiState(3)
        assertEquals(View.GONE, b.wifiHomeLayoutWifiDisable.visibility)
    }

    @Test
    fun job3_permissionAskedThenGrantedScans() {
        start()
        // 3210 is LocationHelper.REQUEST_CODE.
        assertEquals(3210, shadowOf(act).lastRequestedPermission.requestCode)
        assertEquals(View.VISIBLE, b.wifiHomeLayoutNoLocation.visibility)
        // 0 is PERMISSION_GRANTED; the deny test passes -1, PERMISSION_DENIED.
        grant(); act.onRequestPermissionsResult(3210, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(0)); idle()
        assertEquals(listOf("Saved"), saved())
        assertEquals(View.GONE, b.wifiHomeLayoutNoLocation.visibility)
    }

    @Test
    fun job3_afterARecreateTheShownPageTakesTheGrant() {
        // After a recreate, the grant must reach the page now in the fragment manager; single()
        // also checks that only one page is attached.
        act = Robolectric.buildActivity(NewMainActivity::class.java).setup().recreate().get(); idle(2)
        grant(); act.onRequestPermissionsResult(3210, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(0)); idle()
        val shown = act.supportFragmentManager.fragments.filterIsInstance<PermissionFragment>().single()
        assertEquals(listOf("Saved"), names(shown.binding!!.wifiHomePasswordWifiRv.adapter))
    }

    @Test
    fun job3_deniedOffersLocationSettingsAndRescansOnReturn() {
        start()
        act.onRequestPermissionsResult(3210, arrayOf(ACCESS_FINE_LOCATION), intArrayOf(-1)); idle()
        assertEquals(app.getString(R.string.must_open_location), message())
        press(BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().action)
        // Pausing and resuming stands in for returning from the settings screen.
        page.onPause(); page.onResume(); idle()
        assertEquals(listOf("Saved"), saved())
        // With empty results and no scan-time limit, any further rescan would empty the list.
        shadowOf(wm).setScanResults(listOf()); page.lastScanTime = 0
        page.onPause(); page.onResume(); idle() // only the first return rescans
        assertEquals(listOf("Saved"), saved())
    }

    @Test
    fun job3_locationOffShowsLocationDialog() {
        // Location is off before the page starts, so its first check hits the location dialog.
        location(false); start()
        assertEquals("您未开启定位服务，请手动开启定位功能才能扫描附近WiFI", message())
        press(BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started().action)
    }

    @Test
    fun job4_openWifiViewEnablesWifiNotAgainWithin10s() {
        grant(); wm.isWifiEnabled = false; start()
        b.wifiHomeOpenWifiTv.performClick(); idle()
        assertEquals(true, wm.isWifiEnabled)
        // Forced off again, so the second tap's refusal shows in the switch state.
        wm.isWifiEnabled = false
        b.wifiHomeOpenWifiTv.performClick(); idle()
        assertEquals("操作频繁，请10s后再稍后再试", ShadowToast.getTextOfLatestToast())
        assertEquals(false, wm.isWifiEnabled)
    }

    @Test
    fun job4_openWifiFailureOffersAppPermissionSettings() {
        // Refusing Wi-Fi changes makes setWifiEnabled return false, which leads to the failure
        // dialog.
        grant(); wm.isWifiEnabled = false; shadowOf(wm).setWifiModifiable(false); start()
        b.wifiHomeOpenWifiTv.performClick(); idle()
        assertEquals("开启WiFi失败，请检查WiFi启动权限", message())
        assertEquals("取消", dialog().getButton(BUTTON_NEGATIVE).text.toString())
        press(BUTTON_POSITIVE)
        // The positive button leads to this app's details settings page.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().action)
    }

    @Test
    fun job4_wifiOffPanelTapSwitchesWifiOn() {
        grant(); wm.isWifiEnabled = false; start()
        assertEquals(View.VISIBLE, b.wifiHomeLayoutWifiDisable.visibility)
        b.wifiHomeLayoutWifiDisable.performClick(); idle()
        assertEquals(true to View.GONE, wm.isWifiEnabled to b.wifiHomeLayoutWifiDisable.visibility)
    }

    @Test
    fun job5_settingOpensSettingActivity() {
        grant(); start()
        b.setting.performClick()
        assertEquals(SettingActivity::class.java.name, started().component!!.className)
    }

    @Test
    fun job6_resumedPageShowsTrafficPerSecondAndKeepsPeak() {
        grant(); start()
        // Sets the received-byte total, then advances the looper 1 s, one meter tick.
        fun traffic(n: Int) { ReflectionHelpers.setStaticField(ShadowTrafficStats::class.java, "totalRxBytes", n); idle(1) }
        // 2536 - 1000 = 1536 bytes in a second, which Checks.rate formats as 1.5 KB/s.
        traffic(1000); traffic(2536)
        assertEquals("1.5 KB/s", "${b.tvLabel.text} ${b.tvUnit.text}")
        // An unchanged total reads 0 B/s, while peakSpeed keeps the 1536.
        traffic(2536)
        assertEquals("0 B/s" to 1536L, "${b.tvLabel.text} ${b.tvUnit.text}" to page.peakSpeed)
        // A tick here would show 6464 bytes per second, so the label must stay at 0.
        page.onPause(); traffic(9000) // paused: no ticks
        assertEquals("0 B/s", "${b.tvLabel.text} ${b.tvUnit.text}")
    }
}
