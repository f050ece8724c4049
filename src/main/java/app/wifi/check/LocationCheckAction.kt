/*
 * Runs a throttled location-service check for the permission page, and can be passed anywhere a ()
 * -> Unit is expected. If location is off but WiFi is on, a dialog offers the system location
 * settings; if location is on, handler message 1 is rescheduled. Each run that passes the throttle
 * stamps lastCheckTime and, unless hasChecked, reschedules message 2.
 */
package app.wifi.check

import android.content.DialogInterface
import android.content.Intent
import android.widget.Toast
import com.quavafen.flightcbdlinkwiwififi.AppApplication
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity
import kotlin.math.abs
import app.ui.screen.tab.pages.PermissionFragment

import feature.wifi.core.manager.LocationHelper

import androidx.appcompat.app.AlertDialog

/**
 * 定位权限检测
 * @property[activity] Activity
 * @property[page] PermissionFragment
 */
internal class LocationCheckAction(private val activity: NewMainActivity, private val page: PermissionFragment, private val isForce:Boolean,private val hasChecked:Boolean) :
    () -> Unit {
    override fun invoke() {
        check()
    }

    fun check() {
        // Runs when isForce is set or at least 10 s (10 * 1000 ms) have passed since
        // lastCheckTime; abs means a lastCheckTime in the future also counts as elapsed.
        if ((isForce || (abs(page.lastCheckTime - System.currentTimeMillis()) >= 10 * 1000))) {
            if (!LocationHelper.isLocationEnabled(activity)) {
                // With both location and WiFi off, no dialog is shown.
                if (LocationHelper.isWifiEnabled()) {
                    AlertDialog.Builder(activity)
                        .apply {
                            setMessage("您未开启定位服务，请手动开启定位功能才能扫描附近WiFI")
                            setPositiveButton("确定", DialogInterface.OnClickListener { dialog, which ->
                                try {
                                    // pendingScan is set only if startActivity returns without
                                    // throwing.
                                    page.startActivity(Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                    page.pendingScan = true
                                } catch (e: Exception) {
                                    // Any exception from starting settings shows a not-supported
                                    // toast instead.
                                    Toast.makeText(AppApplication.context(), "您的手机暂不支持", Toast.LENGTH_SHORT).show()
                                }
                            })
                        }.show()

                }
            } else {
                page.handler.apply {
                    // Removing first keeps at most one message 1 queued and restarts its 20 s
                    // delay.
                    removeMessages(1)
                    sendEmptyMessageDelayed(1, 20000)
                }
            }
            // Stamped whether or not a dialog was shown, so the next non-forced check waits 10 s.
            page.lastCheckTime = System.currentTimeMillis()

            if(!hasChecked){
                page.handler.apply {
                    removeMessages(2)
                    sendEmptyMessageDelayed(2, 5000)
                }
            }
        }
    }

}
