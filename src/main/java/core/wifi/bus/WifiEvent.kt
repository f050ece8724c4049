/*
 * Carries a Wi-Fi broadcast to the pages as a string key and an untyped payload.
 */
package core.wifi.bus

/** A Wi-Fi broadcast as the pages receive it: wifi_1 scan results, wifi_2 Wi-Fi state, wifi_3 network change. */
class WifiEvent(private val key: String, private val data: Any?) {
    fun key() = key
    fun data() = data
}
