/*
 * Receives speed test results as display text, then a finish signal.
 */
package app.wifi.check

/** Receives the speed test's results. */
interface WifiCallback {
    fun showDownloadSpeed(text: String)
    fun showTotalSize(text: String)
    fun finishTest()
}
