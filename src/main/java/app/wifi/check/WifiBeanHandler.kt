/*
 * Shared handler that accepts a WiFiBean and does nothing with it.
 */
package app.wifi.check

import com.useful.featurewifi.bean.WiFiBean

internal val WifiBeanHandler:(WiFiBean)->Unit = {

}
