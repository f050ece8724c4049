/*
 * Shared StringCallback that discards every result string it receives.
 */
package app.wifi.check

import common.wifi.core.callback.StringCallback

internal val EmptyStringCallback: StringCallback = object : StringCallback {
    override fun onResult(s: String) {

    }
}
