/*
 * Builds the display model of a Wi-Fi network from a scan result or the current connection,
 * deriving a security type and a detail line.
 */
package com.useful.featurewifi.bean

import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager

/**
 * One Wi-Fi network as the pages show it. securityType indexes security_array: 0 open, 1 WEP,
 * 2 WPA/WPA2, 3 WPA3.
 */
class WiFiBean(
    var ssid: String?,
    var bssid: String?,
    var signalLevel: Int,
    var securityType: Int?,
    var detail: String?,
) {
    var configuration: WifiConfiguration? = null

    /** The saved networkId, -1 when none. */
    val netId: Int get() = configuration?.networkId ?: -1
    val isPasswordFree: Boolean get() = securityType == 0

    companion object {
        /**
         * Signal level is scaled to 0..99, and the detail reads like "2437MHz  -60dBm".
         */
        fun of(result: ScanResult) = WiFiBean(
            result.SSID, result.BSSID, WifiManager.calculateSignalLevel(result.level, 100),
            securityOf(result.capabilities), "${result.frequency}MHz  ${result.level}dBm",
        )

        /**
         * Security stays null here, so isPasswordFree is false for beans built from the
         * connection.
         */
        fun of(info: WifiInfo) = WiFiBean(
            info.ssid.removeSurrounding("\""), info.bssid, WifiManager.calculateSignalLevel(info.rssi, 100),
            null, "${info.linkSpeed}Mbps  ${info.rssi}dBm",
        )

        /**
         * SAE is tested before WPA, so "[WPA2-PSK-CCMP][RSN-SAE]" gives 3, not 2; null or
         * unmatched capabilities give 0.
         */
        fun securityOf(capabilities: String?): Int = when {
            capabilities == null -> 0
            capabilities.contains("SAE") -> 3
            capabilities.contains("WPA") -> 2
            capabilities.contains("WEP") -> 1
            else -> 0
        }
    }
}
