/*
 * Guard that reads Wi-Fi's switch through LocationHelper and returns true when it is off.
 */
package feature.wifi.core.manager

/** The connect guard: true while no connection can be made now (Wi-Fi is off). */
object TianYongDeBiMa {
    fun isLocationEnabled() = !LocationHelper.isWifiEnabled()
}
