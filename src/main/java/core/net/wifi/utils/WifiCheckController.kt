/*
 * Runs five Wi-Fi checks (encryption, signal, IP, gateway, DNS) in sequence, each 500 ms after the
 * previous, on the main thread. Each step counts a pass on success, schedules the next step, then
 * hands the position, its WifiCheckData and the result to the callback. setCallback must be called
 * to start a run, and it also cancels any pending one.
 */
@file:Suppress("DEPRECATION")

package core.net.wifi.utils

import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.useful.featurewifi.bean.WiFiBean

/**
 * Runs five checks of the connected Wi-Fi one after another on the main thread and reports each
 * result through the callback given to [setCallback], which also starts (or restarts) the run.
 */
class WifiCheckController(activity: AppCompatActivity, val type: Int) {

    private val context: Context = activity.applicationContext
    /**
     * Main looper, so checks and callbacks run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Order must match the positions in runCheck.
     */
    private val items: MutableList<Any> =
        listOf("加密检测", "信号强度检测", "IP地址检测", "网关检测", "DNS检测")
            .mapTo(ArrayList<Any>()) { WifiCheckData(it) }
    private var passCount = 0

    init {
        // The first item starts in state 1 and the rest in 0 before any run.
        reset()
    }

    fun getItems(): MutableList<Any> = items

    fun getPassCount(): Int = passCount

    /** Cancels any run in progress, resets the items and the pass count, and runs all checks. */
    fun setCallback(callback: (position: Int, data: Any, isSafety: Boolean) -> Unit) {
        // Drops every pending step, so an earlier run stops delivering results.
        handler.removeCallbacksAndMessages(null)
        reset()
        runAt(0, callback)
    }

    private fun reset() {
        passCount = 0
        items.forEachIndexed { i, item -> (item as WifiCheckData).state = if (i == 0) 1 else 0 }
    }

    private fun runAt(position: Int, callback: (Int, Any, Boolean) -> Unit) {
        handler.postDelayed({
            val ok = try {
                runCheck(position)
            } catch (e: Exception) {
                false
            }
            if (ok) passCount++
            // Scheduled before the callback so a restart from inside it cancels this run.
            if (position < items.size - 1) runAt(position + 1, callback)
            callback(position, items[position], ok)
        }, DELAY_MS)
    }

    private fun runCheck(position: Int): Boolean {
        val wifi = context.getSystemService(Context.WIFI_SERVICE) as WifiManager
        return when (position) {
            0 -> isEncrypted(wifi)
            // Passes at -70 dBm or stronger, e.g. -65 passes and -75 fails; missing connection
            // info falls back to -70 and passes.
            1 -> (wifi.connectionInfo?.rssi ?: MIN_RSSI) >= MIN_RSSI
            2 -> (wifi.connectionInfo?.ipAddress ?: 0) != 0
            3 -> (wifi.dhcpInfo?.gateway ?: 0) != 0
            else -> (wifi.dhcpInfo?.dns1 ?: 0) != 0
        }
    }

    /** Decides from the scan result of the connected AP, or else from its saved configuration. */
    private fun isEncrypted(wifi: WifiManager): Boolean {
        val info = wifi.connectionInfo ?: return false
        val bssid = info.bssid
        val ssid = info.ssid?.removeSurrounding("\"")
        val scans = wifi.scanResults ?: emptyList()
        // Matches by BSSID ignoring case first, then by SSID with quotes stripped.
        val scan = scans.firstOrNull { bssid != null && bssid.equals(it.BSSID, ignoreCase = true) }
            ?: scans.firstOrNull { !it.SSID.isNullOrEmpty() && it.SSID == ssid }
        if (scan != null) return WiFiBean.securityOf(scan.capabilities) != 0
        val keys = wifi.configuredNetworks
            ?.firstOrNull { it.networkId == info.networkId }
            ?.allowedKeyManagement ?: return false
        // Encrypted when any key management other than NONE is allowed.
        val none = if (keys.get(WifiConfiguration.KeyMgmt.NONE)) 1 else 0
        // Example: only NONE set gives 1 > 1, false; only WPA_PSK set gives 1 > 0, true.
        return keys.cardinality() > none
    }

    private companion object {
        const val DELAY_MS = 500L
        const val MIN_RSSI = -70
    }
}
