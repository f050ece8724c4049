/*
 * Holds one named check row whose state number changes as the check runs.
 */
package core.net.wifi.utils

/** One check row. state: 0 waiting, 1 checking, 3 safe, 4 unsafe. */
class WifiCheckData(val name: String) {
    var state: Int = 0
}
