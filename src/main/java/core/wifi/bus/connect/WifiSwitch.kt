/*
 * Reports whether Wi-Fi is partway through switching, as LocationHelper reads the system state.
 */
package core.wifi.bus.connect

import android.net.wifi.WifiManager
import feature.wifi.core.manager.LocationHelper

/** The Wi-Fi switch: on while Wi-Fi is being turned on or off. */
object WifiSwitch {
    val state = State()

    class State {
        // Only the two in-between states count; enabled, disabled and unknown all give false.
        fun isChanging() = LocationHelper.wifiState().let { it == WifiManager.WIFI_STATE_DISABLING || it == WifiManager.WIFI_STATE_ENABLING }
    }
}
