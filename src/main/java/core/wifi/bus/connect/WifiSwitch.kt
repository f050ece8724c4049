package core.wifi.bus.connect

import feature.wifi.core.manager.LocationHelper

/** The Wi-Fi switch: on while Wi-Fi is being turned on or off. */
object WifiSwitch {
    val state = State()

    class State {
        fun isOn() = LocationHelper.wifiState().let { it == 0 || it == 2 }
    }
}
