package app.wifi.check

import android.content.DialogInterface
import android.widget.Toast
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.AppApplication

import ui.page.base.FlagState

import common.wifi.core.util.WifiCallback

internal class PermissionHelpClickListener(private val flag: FlagState, private val callback: BaseWifiPage, codes:IntArray):
    DialogInterface.OnClickListener {
    /**
     * Registers flag with WifiCallback and marks the page as waiting for location before the help
     * toast appears.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        WifiCallback.register(flag)
        callback.waitingForLocation = true
        Toast.makeText(AppApplication.context(),flag.getString(R.string.setting_permission_help),Toast.LENGTH_SHORT).show()
    }

}
