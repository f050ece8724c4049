/*
 * Builds scan-list rows for four hand-made networks through the adapter's own create-and-bind
 * path. It then checks each row's name, security label, description text, icon resource and
 * connect-area visibility in one pass. The bean helper fixes everything but SSID, level, security
 * and saved state, and the expectations assume Home is the current network.
 */
package app.connect

import android.net.wifi.WifiConfiguration
import android.view.View
import android.widget.FrameLayout
import app.config.remote.WifiListAdapter
import com.minefunnymore.wifimypleasure.R
import com.useful.featurewifi.bean.WiFiBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The rules the scan list rests on: row texts and icons, signal order, security kinds. */
@RunWith(RobolectricTestRunner::class)
class ScanRulesTest {
    /**
     * The BSSID is derived from the SSID, so beans with equal names share one. Saved means a fresh
     * WifiConfiguration is attached; otherwise configuration is left untouched.
     */
    private fun bean(ssid: String, level: Int, security: Int, saved: Boolean = false) =
        WiFiBean(ssid, "b:$ssid", level, security, "d").apply { if (saved) configuration = WifiConfiguration() }

    @Test
    fun rowShowsNameSecurityAndDescIconByStateAndSignal() {
        ScanPageTest().connectHome()
        val adapter = WifiListAdapter()
        // The rows cover an unnamed WEP network, the connected saved Home, another saved network
        // and a weak open one, so each description string and icon case appears once.
        adapter.wifiList += listOf(bean("", 54, 1), bean("Home", 90, 2, true), bean("Saved", 55, 2, true), bean("Open", 10, 0))
        // Every row gets its own holder from a fresh parent and is bound at its own index, the way
        // the list would do it.
        val rows = adapter.wifiList.indices.map { i ->
            adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), 0).also { adapter.onBindViewHolder(it, i) }.binding
        }
        val res = RuntimeEnvironment.getApplication()
        assertEquals(listOf("网络名称:<空> WEP ${res.getString(R.string.use_password_link)} ${R.drawable.weak_wifi_lock_ic}",
            "网络名称:Home WPA/WPA2 ${res.getString(R.string.i_linked_now)} ${R.drawable.free_wifi_ic}",
            "网络名称:Saved WPA/WPA2 ${res.getString(R.string.i_linked_and_saved)} ${R.drawable.free_wifi_ic}",
            "网络名称:Open 无加密 ${res.getString(R.string.free_link)} ${R.drawable.weak_signal_ic}"),
            rows.map { "${it.itemHomeFreeWifiSsid.text} ${it.tx1.text} ${it.itemHomeFreeWifiDesc.text} ${shadowOf(it.itemHomeFreeWifiIcon.drawable).createdFromResId}" })
        // Only the connected Home row shows its connect area.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.GONE, View.GONE), rows.map { it.connectLy.visibility })
    }
}
