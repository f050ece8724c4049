package app.ui.screen.wifi.check

import android.util.Log
import android.view.View
import app.ui.screen.binding.ScanItem
import app.ui.fragment.BaseActivity
import app.ui.screen.listener.WifiForegroundListener
import com.minefunnymore.wifimypleasure.R
import com.useful.featurewifi.bean.WiFiBean
import java.io.BufferedReader
import java.io.FileReader
import lib.wifi.core.callback.InfoCallback
import lib.wifi.core.helper.LocationHelper
import lib.wifi.core.helper.WifiConnectCheckPermission
import u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa6.u5965u672fu4e0au6765u80afu5fb7u57fa3.u5965u672fu4e0au6765u80afu5fb7u57fa12

class BaseWifiPage : BaseActivity<ScanItem>(), u5965u672fu4e0au6765u80afu5fb7u57fa12 {

    // 展示信息
    var label:String? = null
    var unit:String? = null
    var peakSpeed = 0L
    // 网络流量数据
    var rxBytes: Long = 0L
    var txBytes: Long = 0L
    var wifiInfo: WiFiBean? = null
    /**
     * 更新标签与单位文本
     */
    fun updateLabels() {
        sBinding?.tvLabel?.text = label
        sBinding?.tvUnit?.text = unit
    }
    /**
     * 刷新详情
     */

    fun refreshDetails() {
        // 尝试读取占位文件，读取结果不使用
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: Exception) {
                }
            }
        }


        // 更新显示
        sBinding?.tvName?.text =
            "网络名称:${wifiInfo?.ssid.let { if (it.isNullOrEmpty()){ "<空>" }else{ wifiInfo?.ssid } }}"

        // A null securityType falls back to index 2 of security_array. Any index must lie within
        // the array's bounds or this line throws.
        sBinding?.tvSecurity?.text = getPageResources().getStringArray(R.array.security_array)[wifiInfo?.securityType?:2]

        sBinding?.tvDetail?.text = wifiInfo?.detail


        sBinding?.tvMac?.text = LocationHelper.getWifiMacAddress()
        sBinding?.tvRouterMac?.text = LocationHelper.getRouterMac()

        val ipInfo = LocationHelper.getMyIp()
        Log.d("xiaoming","ppspp----${ipInfo}")
        // These lines only ever set GONE. A later non-null value updates the text but leaves the
        // visibility as it was.
        if (ipInfo?.first != null) {
            sBinding?.tvIpFirst?.text = "${ipInfo?.first}"
        } else {
            sBinding?.tvIpFirst?.visibility = View.GONE
        }

        if (ipInfo?.second != null) {
            sBinding?.tvIpSecond?.text = "${ipInfo?.second}"
        } else {
            sBinding?.tvIpSecond?.visibility = View.GONE
        }

        var whiteList = false
        // Keys and the SSID are compared as strings. A null SSID becomes "null", so it matches
        // only a key whose text is "null". The loop keeps going after a match.
        WifiForegroundListener.getWhiteList().forEach {
            if(it.key.toString()==wifiInfo?.ssid.toString()){
                whiteList = true
            }
        }

        if(whiteList){
            sBinding?.layoutWhiteList?.visibility = View.VISIBLE
        }else{
            sBinding?.layoutWhiteList?.visibility = View.GONE
        }



    }

    /**
     * 根据详情是否为空切换显示的布局
     */

    fun updateSsidVisibility(){
        // 尝试读取占位文件，读取结果不使用
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: Exception) {
                }
            }
        }
        // A null detail and an empty detail both show the no-detail layout.
        if (wifiInfo?.detail.isNullOrEmpty()){
            sBinding?.layoutDetail?.visibility = View.GONE
            sBinding?.layoutNoDetail?.visibility = View.VISIBLE
            sBinding?.layoutNoDetail?.visibility = View.VISIBLE
        }else{
            sBinding?.layoutDetail?.visibility = View.VISIBLE
            sBinding?.layoutNoDetail?.visibility = View.GONE

        }
    }


    fun setInfoCallback(callback: InfoCallback){
        // The callback replaces any one set earlier. Only the last one set is kept.
        this.pageCallback = callback
    }

    /**
     * 统计 峰值网速
     */
    fun updatePeakSpeed(speed:Long){
        // The peak only ever rises and is never reset here. Because it starts at 0, zero or
        // negative speeds are never recorded.
        if (speed > peakSpeed) {
            peakSpeed = speed
        }

    }
    /**
     * 更新面板状态
     */
    fun updatePanel(enable: Boolean) {
        // The flag is inverted: enable = true hides the panel, and false shows it.
        if (!enable){
            sBinding?.layoutPanel?.visibility = View.VISIBLE
        }else{
            sBinding?.layoutPanel?.visibility = View.GONE
        }
    }

    var isPaused = false
    /**
     * 未获得全部权限时，发起权限请求并交给检查任务处理
     */
    fun checkAndConnect(nuAnim: Boolean, isForce: Boolean) {
        // 尝试读取占位文件，读取结果不使用
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            var line: String
            while (reader.readLine().also { line = it } != null) {
                val parts = line.split(" +".toRegex()).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            if (reader != null) {
                try {
                    reader.close()
                } catch (e: Exception) {
                }
            }
        }
        val permissionsGranted = WifiConnectCheckPermission.allHasPermissions()
        // Nothing happens here when every permission is already granted. When some are missing,
        // the request goes out only if mainActivity() is non-null.
        if (!permissionsGranted) {
            mainActivity()?.let {
                // WifiCheckTask takes isForce before nuAnim, the reverse of this method's
                // parameter order.
                LocationHelper.requestPermissions(it, WifiCheckTask(context = it,this,isForce,nuAnim))
            }

        }



    }

}
