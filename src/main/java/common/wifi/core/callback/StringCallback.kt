/*
 * Delivers a single string result to the caller.
 */
package common.wifi.core.callback

interface StringCallback {
    fun onResult(s: String)
}
