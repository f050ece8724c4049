/*
 * Runs the optimize tab's five Wi-Fi checks against a faked connection. The connect helper makes
 * the connectivity service report Wi-Fi connected. It also gives the Wi-Fi manager a connection
 * info, a matching scan result, and DHCP gateway and DNS values. The page helper then builds the
 * main activity and returns the optimize fragment's binding. The checks advance with the main
 * looper's clock, and each check's state is read from the list adapter's items, with 3 seen for a
 * passing check and 4 for a failing one.
 */
package app.tabs

import android.content.Context
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.NetworkInfo
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import app.ui.screen.binding.ActivityWifiOptBinding
import app.ui.screen.tab.pages.OptimizeFragment
import app.wifi.check.WifiCheckAdapter
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity
import core.net.wifi.utils.WifiCheckData
import java.net.InetAddress
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowScanResult
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

@RunWith(RobolectricTestRunner::class)
class OptimizeTabTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * rssi sets the connection's signal and dhcp fills both the gateway and dns1, so one value
     * decides both. The scan result repeats the SSID and BSSID so the connected network appears in
     * the scan list.
     */
    private fun connect(rssi: Int, dhcp: Int) {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        val info = ShadowWifiInfo.newInstance()
        shadowOf(info).apply {
            setSSID("Home"); setBSSID("aa:bb:cc:dd:ee:ff"); setRssi(rssi); setNetworkId(0)
            setInetAddress(InetAddress.getByName("192.168.1.10"))
        }
        shadowOf(wm).setConnectionInfo(info)
        shadowOf(wm).setScanResults(listOf(ShadowScanResult.newInstance("Home", "aa:bb:cc:dd:ee:ff", "[WPA2-PSK-CCMP][ESS]", -50, 2412)))
        shadowOf(wm).setDhcpInfo(DhcpInfo().apply { gateway = dhcp; dns1 = dhcp })
    }

    private fun page(): ActivityWifiOptBinding {
        val activity = Robolectric.buildActivity(NewMainActivity::class.java).setup().get()
        return activity.supportFragmentManager.fragments.filterIsInstance<OptimizeFragment>().single().binding!!
    }

    /**
     * Three seconds of main looper time is enough for every check to finish.
     */
    private fun run() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
    private fun states(b: ActivityWifiOptBinding) = (b.list.adapter as WifiCheckAdapter).getItems().map { (it as WifiCheckData).state }
    private fun shown(vararg v: View) = v.map { it.visibility }

    @Test
    fun notConnectedToastsAndRunsNothing() {
        val b = page()
        assertEquals(app.getString(R.string.wifi_not_connect_plase_connect_first), ShadowToast.getTextOfLatestToast())
        // Without a connection the toast is shown when the page opens. After the clock advances,
        // no adapter is set and the status text keeps its initial form.
        run()
        assertNull(b.list.adapter)
        assertEquals("正在检测…", b.text.text.toString())
    }

    @Test
    fun connectedAllChecksPass() {
        connect(-50, 0x0101A8C0)
        val b = page()
        // Half a second in, the first check has passed, the second shows 1 and the rest show 0, so
        // the checks run one after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(listOf(3, 1, 0, 0, 0), states(b))
        run()
        assertEquals(listOf(3, 3, 3, 3, 3), states(b))
        // When all checks end, the list and animation hide and the result image and retry text
        // show; the summary counts the five passes.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.VISIBLE), shown(b.list, b.lav, b.resultImg, b.againText))
        assertEquals(app.getString(R.string.has_pass_number_test, 5), b.text.text.toString())
    }

    @Test
    fun weakSignalAndNoDhcpFailThreeChecks() {
        // A signal of -80 with zero gateway and DNS fails the second, fourth and fifth checks, and
        // the summary counts those three failures.
        connect(-80, 0)
        val b = page()
        run()
        assertEquals(listOf(3, 4, 3, 4, 4), states(b))
        assertEquals(app.getString(R.string.has_not_pass_number_test, 3), b.text.text.toString())
    }

    @Test
    fun checkAgainRunsTheChecksAgain() {
        connect(-80, 0)
        val b = page()
        run()
        // The connection is made good again before the retry, so the all-pass result shows that
        // each check reads the current state rather than the earlier run.
        connect(-50, 0x0101A8C0)
        b.againText.performClick()
        // Right after the retry click, the status text and views switch back to their in-progress
        // form.
        assertEquals("检测中", b.text.text.toString())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), shown(b.list, b.lav, b.resultImg, b.againText))
        run()
        assertEquals(listOf(3, 3, 3, 3, 3), states(b))
        assertEquals(app.getString(R.string.has_pass_number_test, 5), b.text.text.toString())
    }
}
