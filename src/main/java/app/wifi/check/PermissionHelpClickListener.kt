package app.wifi.check

import android.content.DialogInterface
import android.widget.Toast
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.AppApplication

import app.ui.fragment.WifiConnectHelper
import app.ui.screen.tab.pages.PermissionFragment

import lib.wifi.core.callback.InfoCallback

internal class PermissionHelpClickListener(private val activity: WifiConnectHelper, private val page: PermissionFragment, codes:IntArray):
    DialogInterface.OnClickListener {
    /**
     * Opens the app's permission settings from activity and marks the page as waiting for location before the help
     * toast appears.
     */
    override fun onClick(di: DialogInterface, i: Int) {
        InfoCallback.instance.openPermissionSettings(activity)
        page.pendingScan = true
        Toast.makeText(AppApplication.context(),activity.getString(R.string.setting_permission_help),Toast.LENGTH_SHORT).show()
    }

}
