/*
 * Gives the pages one object over the system's Wi-Fi, connectivity and location services. Pages
 * join the pages set, and start() registers a single receiver on the application context that
 * turns each broadcast into a WifiEvent for every page until release() unregisters it. Connecting
 * always builds a configuration through newConfig, which quotes the SSID in the form findConfig
 * later matches, then goes through addAndEnable; a saved network reconnects by its id instead. The
 * remaining calls read the current connection, the permissions and the location switch.
 */
@file:Suppress("DEPRECATION")

package feature.wifi.core.manager

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat
import app.config.remote.store.PasswordStore
import app.ui.fragment.BaseActivity
import com.quavafen.flightcbdlinkwiwififi.AppApplication
import com.useful.featurewifi.bean.WiFiBean
import core.wifi.bus.WifiEvent

/**
 * The Wi-Fi, location and permission helper of the pages, over the system's WifiManager,
 * ConnectivityManager and LocationManager. start() turns the system's Wi-Fi broadcasts into
 * WifiEvents for the open pages.
 */
object LocationHelper {
    /**
     * The pages' onRequestPermissionsResult must check this same code to pick up the grant.
     */
    const val REQUEST_CODE = 3210
    private val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /**
     * Kept in insertion order, which is the order events reach the pages; adding the same page
     * twice keeps one entry.
     */
    val pages = LinkedHashSet<BaseActivity<*>>()
    private var receiver: BroadcastReceiver? = null
    /**
     * Remembered so release() unregisters from the same context the receiver was registered on.
     */
    private var registeredOn: Context? = null

    private fun context() = AppApplication.context()
    private fun wifi() = context().getSystemService(Context.WIFI_SERVICE) as WifiManager

    fun start() {
        // Skips a second registration on the same application context; release() nulls receiver,
        // so the next start() registers again.
        if (receiver != null && registeredOn === context()) return
        receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val event = when (intent.action) {
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION ->
                        WifiEvent("wifi_1", intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, true))
                    WifiManager.WIFI_STATE_CHANGED_ACTION ->
                        WifiEvent("wifi_2", intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN))
                    else -> WifiEvent("wifi_3", intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO))
                }
                // Iterates a copy, so a page may join or leave pages inside onEvent without
                // breaking the loop.
                pages.toList().forEach { it.onEvent(event) }
            }
        }
        val filter = IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        context().registerReceiver(receiver, filter)
        registeredOn = context()
    }

    fun release() {
        receiver?.let { registeredOn?.unregisterReceiver(it) }
        receiver = null
    }

    /**
     * True only when both fine and coarse location are granted; one of them alone gives false.
     */
    fun allHasPermissions() = PERMISSIONS.all {
        ContextCompat.checkSelfPermission(context(), it) == PackageManager.PERMISSION_GRANTED
    }


    /** Asks for the location permissions (the result comes back with [REQUEST_CODE]), then runs the task. */
    fun requestPermissions(activity: Activity, task: () -> Unit) {
        activity.requestPermissions(PERMISSIONS, REQUEST_CODE)
        task()
    }

    fun isLocationEnabled(context: Context) =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)


    /** Scanning can run: location is granted and switched on. */
    fun canScan(context: Context) = allHasPermissions() && isLocationEnabled(context)

    fun wifiState() = wifi().wifiState
    fun isWifiEnabled() = wifi().isWifiEnabled

    /** Switches Wi-Fi on or off; false when the system refuses. */
    fun setWifiEnabled(enable: Boolean) = wifi().setWifiEnabled(enable)

    fun isWifiConnected(): Boolean {
        val manager = context().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Needs both a connected Wi-Fi NetworkInfo and a real network id; the system reports -1
        // when no network is set.
        return manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)?.isConnected == true && wifi().connectionInfo.networkId != -1
    }

    fun currentWifi(): WiFiBean? {
        if (!isWifiConnected()) return null
        val bean = WiFiBean.of(wifi().connectionInfo)
        // The connection info carries no security type, so it comes from the first scan result
        // with the same BSSID or SSID; with no match the bean keeps the type WiFiBean.of gave it.
        wifi().scanResults?.firstOrNull { it.BSSID == bean.bssid || it.SSID == bean.ssid }
            ?.let { bean.securityType = WiFiBean.securityOf(it.capabilities) }
        findConfig(bean)?.let { bean.configuration = it }
        return bean
    }

    /** Starts a new scan and returns the latest results, one per named network. */
    fun scanResults(): List<WiFiBean> {
        // startScan only asks for a new scan; what is read next is the system's last result list,
        // and fresh results come later as a wifi_1 event.
        wifi().startScan()
        // Nameless results are dropped. Sorting by level before distinctBy keeps each name's
        // strongest entry: Home -50, Lock -60 and Open -70 come out in that order, and a second
        // Home at -80 is dropped.
        return wifi().scanResults.orEmpty().filter { !it.SSID.isNullOrEmpty() }
            .sortedByDescending { it.level }.distinctBy { it.SSID }.map { WiFiBean.of(it) }
    }

    fun findConfig(bean: WiFiBean): WifiConfiguration? =
        wifi().configuredNetworks?.firstOrNull { it.SSID == "\"${bean.ssid}\"" }

    /** Reconnects to a saved network. */
    fun connect(networkId: Int, bean: WiFiBean) = wifi().enableNetwork(networkId, true)


    /** Connects to an open network through a new configuration. */
    fun connect(bean: WiFiBean) = addAndEnable(newConfig(bean).apply { allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE) })

    /** Connects with the password stored for the network's SSID. */
    fun connectWithPassword(bean: WiFiBean) = PasswordStore.passwords()[bean.ssid.toString()]?.let { connectWithPassword(bean, it) } ?: false

    /** Connects with the typed password; false when WPA cannot take it or the system refuses it. */
    fun connectWithPassword(bean: WiFiBean, password: String): Boolean {
        val config = newConfig(bean)
        // Type 1 takes the WEP path: the password goes quoted into the first key slot, with no
        // length check.
        if (bean.securityType == 1) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            config.wepKeys[0] = "\"$password\""
        } else {
            // Accepts 8 to 63 characters, or exactly 64 hex digits; "12345" has 5 and returns
            // false before any configuration is added.
            if (password.length !in 8..63 && !(password.length == 64 && password.all { it.isDigit() || it.lowercaseChar() in 'a'..'f' })) return false
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
            // A 64-digit key goes in as it is, and shorter passwords go in quotes: secret123 is
            // stored as "secret123".
            config.preSharedKey = if (password.length == 64) password else "\"$password\""
        }
        return addAndEnable(config)
    }

    private fun newConfig(bean: WiFiBean) = WifiConfiguration().apply { SSID = "\"${bean.ssid}\"" }

    private fun addAndEnable(config: WifiConfiguration): Boolean {
        // addNetwork gives -1 when refused; the && then skips enableNetwork and returns false.
        val id = wifi().addNetwork(config)
        return id != -1 && wifi().enableNetwork(id, true)
    }

    fun getWifiMacAddress(): String? = wifi().connectionInfo.macAddress

    fun getRouterMac(): String? = wifi().connectionInfo.bssid

    /** This device's IP and the router's (gateway) IP on the Wi-Fi network; null where unknown. */
    fun getMyIp(): Pair<String?, String?> = Pair(ipText(wifi().connectionInfo.ipAddress), ipText(wifi().dhcpInfo?.gateway ?: 0))

    private fun ipText(ip: Int) = if (ip == 0) null else (0..3).joinToString(".") { (ip shr (it * 8) and 0xff).toString() }

    fun getConnectionInfo(): String = currentWifi()?.let { "已连接 ${it.ssid}" } ?: "未连接"

    fun getDeviceInfo(): String = "${Build.MANUFACTURER} ${Build.MODEL}"
}
