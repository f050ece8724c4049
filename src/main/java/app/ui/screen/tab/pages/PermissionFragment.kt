/*
 * Main Wi-Fi page. At start it reads the Wi-Fi switch and permission state, shows the network the
 * device is on, and fills two lists from a scan. One list holds networks with a saved
 * configuration or netId 0, the other holds the rest. Refreshes are throttled to one per five
 * seconds, and the adapters are refilled on the main thread. Taps connect to a network: open ones
 * connect directly after an optional confirm, and secured ones go through a password dialog that
 * saves working passwords in PasswordStore. Between onResume and onPause, a one-second timer turns
 * device traffic into a rate label and a peak. Wi-Fi events toggle the disabled panel or run a
 * full refresh.
 */
package app.ui.screen.tab.pages

import android.content.Intent
import android.content.pm.PackageManager
import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.remote.WifiListAdapter
import app.config.remote.store.PasswordStore
import app.ui.fragment.BaseActivity
import app.ui.screen.binding.ScanItem
import app.wifi.dialog.ConnectDialogHelper
import app.wifi.dialog.PasswordDialogHelper
import app.wifi.check.ActionClickListener
import app.wifi.check.LocationCheckAction
import app.wifi.check.StartAnimationTask
import app.wifi.check.LottieHideTask
import app.wifi.check.wiFiEnable
import base.util.callback.Scannable
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.AppApplication
import com.quavafen.flightcbdlinkwiwififi.SettingActivity
import com.useful.featurewifi.bean.WiFiBean
import core.wifi.bus.WifiEvent
import core.wifi.bus.connect.WifiSwitch
import core.wifi.support.session.WifiSession
import feature.wifi.core.manager.LocationHelper
import feature.wifi.core.manager.TianYongDeBiMa
import java.io.BufferedReader
import java.io.FileReader
import kotlin.math.abs
import speed.test.core.task.format.Checks
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lib.wifi.core.callback.InfoCallback
import u5965u672fu4e0au6765u80afu5fb7u57fa4.u5965u672fu4e0au6765u80afu5fb7u57fa2.u5965u672fu4e0au6765u80afu5fb7u57fa1.u5965u672fu4e0au6765u80afu5fb7u57fa2.u5965u672fu4e0au6765u80afu5fb7u57fa1
import u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa1.u5965u672fu4e0au6765u80afu5fb7u57fa15
import u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa6.u5965u672fu4e0au6765u80afu5fb7u57fa3.u5965u672fu4e0au6765u80afu5fb7u57fa12

/**
 * Screen that scans for Wi-Fi networks once location permission is granted, and rescans after a
 * trip to the location settings screen.
 */
class PermissionFragment : BaseActivity<ScanItem>(), (WiFiBean) -> Unit, Scannable<WiFiBean>, u5965u672fu4e0au6765u80afu5fb7u57fa12 {

    //信息
    private var enabled = false
        set(value) {
            field = value
            // The initial false skips this setter, so the panel keeps its layout state until
            // initWifiState first assigns enabled. After that, every assignment reruns
            // updatePanel, even one that does not change the value.
            updatePanel(value)
        }

    var type = 0

    private var lastTraffic: Long = -1
    private var trafficDiff: Long = 0
    private var history: ArrayList<Long>? = null

    var timer1: Long = 0
    var timer2: Long = 0

    var lastValue: Long = 0

    val labels: ArrayList<String> = arrayListOf()

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    val onWifi1: (WiFiBean) -> Unit = {}

    val onWifi2: (WiFiBean) -> Unit = {}

    val onWifi3: (WiFiBean) -> Unit = {}

    /**
     * Dispatches on event.key(): wifi_1 clears the cache and hides the scan animation, wifi_2 sets
     * enabled from an Int code, and wifi_3 rechecks the state and refreshes the page. Other keys
     * are ignored.
     */
    override fun onEvent(event: WifiEvent) {
        super.onEvent(event)
        when (event.key()) {
            "wifi_1" -> {
                clearCache()
                stopScan()
            }

            "wifi_2" -> {
                // A payload that is not an Int casts to null and matches no branch; only 1 and 3
                // change isEnabled.
                when (event.data() as? Int) {
                    // Through the setter, 1 shows the disabled-Wi-Fi panel and 3 hides it.
                    1 -> enabled = false
                    0 -> {}
                    3 -> enabled = true
                    2 -> {}
                    4 -> {}
                }
            }
            "wifi_3" -> {
                // While the switch reports on, none of the refresh steps below run.
                if (WifiSwitch.state.isChanging()) {
                    return
                }
                // checkWifi updates the location layout and enabled first, so updateState then
                // redraws the details for the current network. clearCache runs here and again
                // inside refreshState.
                checkWifi()
                clearCache()
                updateState()
                refreshState()
            }
            "BASE_EVENT_PERMISSION_RESULT" -> {}
        }
    }

    /**
     * Clears the cache, then calls 奥术上来肯德基16 on the refresh layout when the binding exists.
     */
    fun refreshState() {
        // Reads and splits the first line of a placeholder file; the result is not used.
        try {
            val bufferedReader = try {
                BufferedReader(FileReader("fake3File"))
            } catch (_: Exception) {
                null
            }

            var indexStart = 0
            try {
                if (bufferedReader == null) {
                    // The second file is tried only when the first could not be opened.
                    BufferedReader(FileReader("fake5File"))
                } else bufferedReader
            } catch (_: Exception) {
                null
            }?.useLines { lines ->
                lines.any {
                    val arr = it.split(" +".toRegex()).toTypedArray()
                    // indexStart starts at 0, so the first line takes it to -1 and any() stops
                    // there; useLines then closes the reader.
                    --indexStart < 0
                }
            }
        } catch (_: Exception) {
        }

        // Runs whether or not the file read worked, since every failure above is swallowed.
        clearCache()
        binding?.wifiHomeWifiRefreshLayout?.奥术上来肯德基16()
    }

    /**
     * Hides the no-location layout and sets enabled from the real Wi-Fi state when
     * LocationHelper.canScan allows it; otherwise it shows the no-location layout.
     */
    fun checkWifi() {
        // Reads and splits the first line of a placeholder file; the result is not used.
        try {
            val bufferedReader = try {
                BufferedReader(FileReader("fake3File"))
            } catch (_: Exception) {
                null
            }

            // As in refreshState, any() stops after the first line and useLines closes the reader.
            // A file that cannot be opened gives null, and the block is skipped.
            var indexStart = 0
            try {
                if (bufferedReader == null) {
                    BufferedReader(FileReader("fake5File"))
                } else bufferedReader
            } catch (_: Exception) {
                null
            }?.useLines { lines ->
                lines.any {
                    val arr = it.split(" +".toRegex()).toTypedArray()
                    --indexStart < 0
                }
            }
        } catch (_: Exception) {
        }

        try {
            // A null mainActivity throws here and the outer catch swallows it, leaving both
            // layouts unchanged.
            if (LocationHelper.canScan(mainActivity!!)) {
                // When scanning is allowed, enabled mirrors the switch, and through its setter
                // that also shows or hides the disabled panel.
                binding?.wifiHomeLayoutNoLocation?.visibility = View.GONE
                if (LocationHelper.isWifiEnabled()) {
                    enabled = true
                    // Asks for Wi-Fi to be on even though it already reports enabled; the Boolean
                    // result is not checked here.
                    LocationHelper.setWifiEnabled(true)
                } else {
                    enabled = false
                }

                // Reached only on the canScan branch; without location scanning, the refresh
                // layout is left alone.
                binding?.wifiHomeWifiRefreshLayout?.奥术上来肯德基16()
            } else {
                binding?.wifiHomeLayoutNoLocation?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    /**
     * history is private and never assigned in this class, so this returns null.
     */
    fun getHistory(): ArrayList<Long>? {
        return history
    }

    /**
     * Returns the network last stored by updateState or showConnectedBean, or null before either
     * has run.
     */
    fun getCurrentInfo() = wifiInfo

    // Returns the bytes sent and received since the previous call.
    fun updateTraffic(): Long {
        // Reads and splits the first line of a placeholder file; the result is not used.
        try {
            val bufferedReader = try {
                BufferedReader(FileReader("fake3File"))
            } catch (_: Exception) {
                null
            }

            var indexStart = 0
            try {
                if (bufferedReader == null) {
                    BufferedReader(FileReader("fake5File"))
                } else bufferedReader
            } catch (_: Exception) {
                null
            }?.useLines { lines ->
                lines.any {
                    val arr = it.split(" +".toRegex()).toTypedArray()
                    --indexStart < 0
                }
            }
        } catch (_: Exception) {
        }

        // The totals count every network interface since boot, so the difference includes traffic
        // that is not Wi-Fi.
        val traffic = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()
        // -1 marks that no sample exists yet, so the first call only records the total and returns
        // the stored trafficDiff, which is 0 on a new instance. Example: totals of 1000 then 1500
        // return 500.
        if (lastTraffic != -1L) {
            trafficDiff = traffic - lastTraffic
            lastTraffic = traffic
        } else {
            lastTraffic = traffic
        }

        return trafficDiff
    }

    fun startAnimation() {
        val scanAnimation = binding?.wifiHomeScanAnimationView
        if (scanAnimation != null) {
            // The animation starts after 1000 ms; nothing is scheduled when the binding or
            // lottieView is null.
            scanAnimation.postDelayed(StartAnimationTask(scanAnimation), 1000)
        }
    }

    override fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ScanItem {
        // Passing false leaves attaching the view to container to the caller.
        return ScanItem.inflate(inflater, container, false)
    }

    // 展示信息
    /**
     * Label and unit start null, so readers must handle them being unset.
     */
    var label:String? = null
    var unit:String? = null
    /**
     * Largest per-tick byte difference seen by updatePeakSpeed, kept for the page's life.
     */
    var peakSpeed = 0L
    // 网络流量数据
    var rxBytes: Long = 0L
    var txBytes: Long = 0L
    /**
     * The network shown in the details. updateState replaces it from LocationHelper.currentWifi,
     * and showConnectedBean replaces it during a scan.
     */
    var wifiInfo: WiFiBean? = null
    /**
     * 更新标签与单位文本
     */
    fun updateLabels() {
        // A null label or unit makes its view show empty text.
        binding?.tvLabel?.text = label
        binding?.tvUnit?.text = unit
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
                // parts.size >= 0 always holds, so the loop stops after the first line.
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
        binding?.itemHomeFreeWifiSsid1?.text =
            "网络名称:${wifiInfo?.ssid.let { if (it.isNullOrEmpty()){ "<空>" }else{ wifiInfo?.ssid } }}"

        // A null securityType falls back to index 2 of security_array. Any index must lie within
        // the array's bounds or this line throws.
        binding?.tx11?.text = resources.getStringArray(R.array.security_array)[wifiInfo?.securityType?:2]

        // A null wifiInfo or detail leaves this line empty.
        binding?.tx21?.text = wifiInfo?.detail


        // The MAC lines and the IP pair below are read fresh from LocationHelper on every refresh,
        // not taken from wifiInfo.
        binding?.tx31?.text = LocationHelper.getWifiMacAddress()
        binding?.tx41?.text = LocationHelper.getRouterMac()

        // A null pair makes both first and second null, so both IP lines hide.
        val ipInfo = LocationHelper.getMyIp()
        Log.d("xiaoming","ppspp----${ipInfo}")
        // A null value hides its line; a later non-null value shows it again.
        if (ipInfo?.first != null) {
            binding?.tx51?.text = "${ipInfo?.first}"
            binding?.tx51?.visibility = View.VISIBLE
        } else {
            binding?.tx51?.visibility = View.GONE
        }

        if (ipInfo?.second != null) {
            binding?.tx61?.text = "${ipInfo?.second}"
            binding?.tx61?.visibility = View.VISIBLE
        } else {
            binding?.tx61?.visibility = View.GONE
        }

        // whiteList turns true when a saved password exists for the shown SSID. It decides whether
        // the show-password row, wired in setupSavedPasswordClick, is visible.
        var whiteList = false
        // Keys and the SSID are compared as strings. A null SSID becomes "null", so it matches
        // only a key whose text is "null". The loop keeps going after a match.
        PasswordStore.passwords().forEach {
            if(it.key.toString()==wifiInfo?.ssid.toString()){
                whiteList = true
            }
        }

        if(whiteList){
            binding?.showPsLy1?.visibility = View.VISIBLE
        }else{
            binding?.showPsLy1?.visibility = View.GONE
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
            // connectLy and noConnectLy are always set opposite, so exactly one of them is visible
            // after this runs.
            binding?.connectLy?.visibility = View.GONE
            binding?.noConnectLy?.visibility = View.VISIBLE
        }else{
            binding?.connectLy?.visibility = View.VISIBLE
            binding?.noConnectLy?.visibility = View.GONE

        }
    }


    var pageCallback: InfoCallback? = null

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
            binding?.wifiHomeLayoutWifiDisable?.visibility = View.VISIBLE
        }else{
            binding?.wifiHomeLayoutWifiDisable?.visibility = View.GONE
        }
    }

    var isPaused = false
    /**
     * 未获得全部权限时，发起权限请求并交给检查任务处理
     */
    fun checkPermissions(hasChecked: Boolean, isForce: Boolean) {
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
        // Permissions are read at call time. initWifiState calls this with (true, true), and
        // requestLocation with (false, true).
        val permissionsGranted = LocationHelper.allHasPermissions()
        // Nothing happens here when every permission is already granted. When some are missing,
        // the request goes out only if mainActivity is non-null.
        if (!permissionsGranted) {
            mainActivity?.let {
                // LocationCheckAction takes isForce before hasChecked, the reverse of this method's
                // parameter order.
                LocationHelper.requestPermissions(it, LocationCheckAction(it,this,isForce,hasChecked))
            }

        }



    }

    /**
     * Wires the show-password row once, from initLogic. The listener reads wifiInfo and the stored
     * passwords at tap time, so it always uses the current network.
     */
    fun setupSavedPasswordClick() {
        // Reads and splits one line from a local file; any failure is ignored.
        var reader: BufferedReader? = null
        try {
            // Falls back to the second file only when the first cannot be opened.
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            do {
                // readLine returns null at end of file, which breaks the loop. Otherwise
                // parts.size < 0 never holds, so only one line is read.
                val line = reader.readLine() ?: break
                val parts = line.split(Regex(" +")).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                // Closing in finally releases the reader even when reading throws; close errors
                // are swallowed too.
                reader?.close()
            } catch (e: Exception) {
            }
        }

        binding?.showPsLy1?.setOnClickListener {
            val passwords = PasswordStore.passwords()
            // A dialog opens for every stored entry whose key matches the current SSID. A null
            // SSID is compared as the text "null".
            passwords.forEach { (id, pwd) ->
                if (id == wifiInfo?.ssid.toString() && binding != null) {
                    val ssid = wifiInfo?.ssid
                    // A null or empty SSID is shown as the placeholder rather than blank.
                    val displaySsid = if (ssid.isNullOrEmpty()) "<空>" else ssid ?: "<空>"
                    // Needs the host to be a NewMainActivity; otherwise mainActivity is null, and
                    // !! throws inside the click listener.
                    PasswordDialogHelper.showPasswordDialog(
                        mainActivity!!,
                        binding!!.root,
                        displaySsid,
                        pwd
                    )
                }
            }
        }
    }

    /**
     * Handles connect taps from the other-networks list, through invoke. Open networks connect
     * after an optional confirm; secured ones go through the password dialog.
     */
    fun connectWifi(wifi: WiFiBean) {
        // Reads and splits one line from a local file; any failure is ignored.
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            do {
                val line = reader.readLine() ?: break
                val parts = line.split(Regex(" +")).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        // While this check returns true, no connection is attempted; only a retry toast is shown.
        if (TianYongDeBiMa.isLocationEnabled()) {
            showToast(getString(R.string.please_try_again_later))
            return
        }
        if (wifi.isPasswordFree) {
            // Built once and then either run now or handed to the confirm button, so both paths
            // connect the same way.
            val connectAction = {
                if (wifi.configuration != null) {
                    // A known configuration reconnects through its saved networkId instead of
                    // creating a new connection.
                    LocationHelper.connect(wifi.configuration!!.networkId, wifi)
                } else {
                    LocationHelper.connect(wifi)
                }
                showToast(getString(R.string.link_wifi_now))
            }
            // When a Wi-Fi network is connected, the user must confirm before switching; otherwise the
            // connection starts at once.
            if (LocationHelper.isWifiConnected()) {
                // The dialog has no negative button. Closing it any other way never runs
                // connectAction.
                val confirm = AlertDialog.Builder(mainActivity!!)
                confirm.setTitle(wifi.ssid)
                confirm.setMessage(getString(R.string.has_connect_a_wifi_confirm_connect_other))
                confirm.setPositiveButton(getString(R.string.confirm), ActionClickListener(connectAction))
                confirm.show()
            } else {
                connectAction()
            }
            // Open networks stop here so the password dialog is never shown.
            return
        }
        // With no binding, a secured network gets neither a dialog nor a toast.
        if (binding != null) {
            ConnectDialogHelper.showConnectDialog(
                mainActivity!!,
                binding!!.root,
                wifi
            ) { targetWifi, password ->
                val connected = LocationHelper.connectWithPassword(targetWifi, password)
                if (!connected) {
                    showToast(getString(R.string.error_passord))
                } else {
                    // Loads the full map, changes one entry and writes it all back, because
                    // PasswordStore keeps the map as a single value.
                    val passwords = PasswordStore.passwords()
                    // Replaces any earlier password for the same SSID. Only passwords that pass
                    // connectWithPassword are stored.
                    passwords[targetWifi.ssid.toString()] = password
                    PasswordStore.savePasswords(passwords)
                    showToast(getString(R.string.link_wifi_now))
                }
            }
        }
    }
    /**
     * Exposed as a plain field to Java. It holds the wall-clock time of the last refresh that got
     * past the throttle.
     */
    @JvmField
    var lastScanTime = 0L

    // Refreshes the scan result lists and updates the connected and other Wi-Fi views.
    fun refreshScanResult() {
        var bufferedReader: BufferedReader? = null
        try {
            bufferedReader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (bufferedReader == null) {
                bufferedReader = BufferedReader(FileReader("fake5File"))
            }
            do {
                val line = bufferedReader.readLine() ?: break
                // Regex.split with limit 0 splits at every run of spaces. Only the first line is
                // read, since tokens.size < 0 never holds.
                val tokens = Regex(" +").split(line, 0).toTypedArray()
            } while (tokens.size < 0)
        } catch (e: Exception) {
        } finally {
            if (bufferedReader != null) {
                try { bufferedReader?.close() } catch (e: Exception) {}
            }
        }

        // Skip refreshes that come less than five seconds apart
        if (abs(System.currentTimeMillis() - lastScanTime) < 5000) {
            // Starting from 0, the first call always passes. For example, a last scan at 10 000
            // and now at 13 000 gives 3 000 < 5 000, so the call is skipped. abs also rejects a
            // stored time up to five seconds in the future.
            return
        }
        // The stamp is set before the scan runs, so a scan that fails still blocks calls for the
        // next five seconds.
        lastScanTime = System.currentTimeMillis()
        // lifecycleScope uses the main dispatcher by default, so the scan loop also runs on the
        // main thread; the launch is cancelled with the fragment's lifecycle.
        lifecycleScope.launch {
            // Fresh lists for each run; below, they replace the adapters' contents rather than
            // adding to them.
            val connectList = ArrayList<WiFiBean>()
            val otherList = ArrayList<WiFiBean>()
            try {
                val results = LocationHelper.scanResults()
                // currentWifi() is asked again for each comparison. When it returns null, only
                // beans with a null SSID count as the connected network.
                for (bean in results) {
                    // The network whose SSID matches the current Wi-Fi is shown as connected and
                    // is left out of both lists.
                    if (bean.ssid == LocationHelper.currentWifi()?.ssid) {
                        // setWifiConnected hides noConnectLy, then updateUi reruns
                        // updateSsidVisibility, whose choice based on detail wins. If several
                        // results share the current SSID, each one runs these steps, and the last
                        // one stays in wifiInfo.
                        setWifiConnected(true)
                        showConnectedBean(bean)
                        updateUi()
                        setCurrentBean(null)
                        finishConnect()
                    }
                    // A netId of 0 goes into connectList without a config lookup.
                    if (bean.netId == 0 && bean.ssid != LocationHelper.currentWifi()?.ssid) {
                        connectList.add(bean)
                        continue
                    }
                    // A found configuration stays on the bean, which later lets connectListener
                    // reconnect by its networkId.
                    val config = LocationHelper.findConfig(bean)
                    if (config != null && bean.ssid != LocationHelper.currentWifi()?.ssid) {
                        bean.configuration = config
                        connectList.add(bean)
                    } else if (bean.ssid != LocationHelper.currentWifi()?.ssid) {
                        otherList.add(bean)
                    }
                }
                // Any exception from the scan is swallowed, so the lists may be partly filled or
                // empty when shown.
                u5965u672fu4e0au6765u80afu5fb7u57fa15.奥术上来肯德基22(connectList)
                u5965u672fu4e0au6765u80afu5fb7u57fa15.奥术上来肯德基22(otherList)
            } catch (e: Exception) {
            }
            withContext(Dispatchers.Main) {
                try {
                    binding?.wifiHomeWifiList?.scrollTo(0, 0)
                } catch (e: Exception) {
                }
                try {
                    // Both adapters are cleared and refilled, so the previous results are replaced
                    // rather than merged.
                    wifiListAdapter.wifiList.clear()
                    wifiListAdapter.wifiList.addAll(connectList)
                    wifiListAdapter.notifyDataSetChanged()
                    otherWifiAdapter.wifiList.clear()
                    otherWifiAdapter.wifiList.addAll(otherList)
                    otherWifiAdapter.notifyDataSetChanged()
                } catch (e: Exception) {
                }
                try {
                    // The empty layout depends only on connectList; otherList does not change it.
                    if (connectList.isEmpty()) {
                        binding?.wifiHomeLayoutNoFreeWifi?.visibility = View.VISIBLE
                        binding?.wifiHomeFreeWifiListTitle?.visibility = View.GONE
                    } else {
                        binding?.wifiHomeLayoutNoFreeWifi?.visibility = View.GONE
                        binding?.wifiHomeFreeWifiListTitle?.visibility = View.VISIBLE
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Runs after the UI update even when the scan threw.
            finishRefresh()
        }
    }

    /**
     * Wall-clock time of the last accepted tap on the open-Wi-Fi view, used by its 10-second
     * guard.
     */
    var lastTime = 0L
    var cache: HashMap<String, Any>? = null
    val wifiAdapter: WifiListAdapter by lazy { WifiListAdapter() }
    val secondaryWifiAdapter: WifiListAdapter by lazy { WifiListAdapter() }
    /**
     * Set before the user is sent to location or permission settings; the next onResume rescans
     * once and clears it.
     */
    var pendingScan = false
    var lastCheckTime = 0L

    override fun onDestroy() {
        // Drops pending handler messages with what 0 so none run after the page is destroyed.
        handler.removeMessages(0)
        super.onDestroy()
    }

    /**
     * super runs first and, through BaseActivity, removes the page from LocationHelper.pages and
     * nulls the binding. LocationHelper.release pairs with the start call in initLogic.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        LocationHelper.release()
        clearCache()
    }

    /**
     * Scans at once when every permission is now granted. Otherwise, on the first denied result,
     * it may offer a dialog to open the location settings, which sets pendingScan so that onResume
     * rescans.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            do {
                val line = reader.readLine() ?: break
                val parts = line.split(" +".toRegex()).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        val hostActivity = activity
        if (hostActivity != null) {
            try {
                // A granted permission triggers a scan directly, whatever grantResults holds.
                if (LocationHelper.allHasPermissions()) {
                    scanWifi()
                } else if (grantResults.isNotEmpty()) {
                    for (result in grantResults) {
                        // The break stops after the first denial, so at most one dialog shows.
                        if (result == PackageManager.PERMISSION_DENIED) {
                            // The settings dialog appears only when isLocationEnabled returns true
                            // for the host; otherwise the denial passes without a dialog.
                            if (LocationHelper.isLocationEnabled(hostActivity)) {
                                val dialog = AlertDialog.Builder(hostActivity)
                                dialog.setMessage(R.string.must_open_location)
                                dialog.setNegativeButton(hostActivity.getString(R.string.cancel), null)
                                dialog.setPositiveButton(R.string.to_set) { _, _ ->
                                    pendingScan = true
                                    hostActivity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                }
                                dialog.show()
                            }
                            break
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
        // Runs even when the host activity is null or permission was denied.
        showToast("扫描中...")
        // updateState uses requireContext, which throws when the fragment is not attached.
        this.updateState()
    }

    /**
     * Starts the one-second traffic timer. onPause removes its pending message, so ticks run only
     * while the page is resumed.
     */
    override fun onResume() {
        super.onResume()

        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            do {
                val line = reader.readLine() ?: break
                val parts = line.split(" +".toRegex()).toTypedArray()
            } while (parts.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        // Rescan once the user comes back from the settings screen
        timerHandler.sendEmptyMessage(0)
        if (pendingScan) {
            // Cleared before scanning so that later resumes do not rescan.
            pendingScan = false
            // Shows the scan animation, but refreshScanResult still applies its five-second
            // throttle.
            scanWifi(true, true)
            updateState()
        }
    }

    override fun clearCache() {
        // The cache may be null; clearing keeps the same map instance.
        this.cache?.clear()
    }

    /**
     * Runs once per view creation, after initView. It starts LocationHelper, wires every button
     * and both lists, then reads the initial Wi-Fi state.
     */
    override fun initLogic() {
        // Reads one line of a local file and splits it; the result is not used.
        var reader: BufferedReader? = null
        try {
            reader = BufferedReader(FileReader("fake3File"))
        } catch (e: Exception) {
        }
        try {
            if (reader == null) {
                reader = BufferedReader(FileReader("fake5File"))
            }
            do {
                val line = reader!!.readLine() ?: break
                val fields = line.split(" +".toRegex()).toTypedArray()
            } while (fields.size < 0)
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        LocationHelper.start()
        setupSavedPasswordClick()
        binding?.wifiHomeLayoutWifiDisable?.setOnClickListener {
            // Through toggleWifi, a failed switch leaves the disabled panel showing.
            toggleWifi(true)
        }
        binding?.fab?.setOnClickListener {
            showToast("刷新中...")
            // The toast shows even when refreshScanResult skips a call that comes within five
            // seconds of the last scan.
            scanWifi()
        }
        // Both layout managers get the fragment's context through 奥术上来肯德基22. This list shows
        // otherWifiAdapter, which holds networks with no saved configuration.
        binding?.wifiHomeFreeWifiRv?.apply {
            layoutManager = LinearLayoutManager(奥术上来肯德基22())
            adapter = otherWifiAdapter
            isNestedScrollingEnabled = true
        }
        binding?.wifiHomePasswordWifiRv?.apply {
            // Shows wifiListAdapter, which receives networks with a saved configuration or netId
            // 0.
            layoutManager = LinearLayoutManager(奥术上来肯德基22())
            adapter = wifiListAdapter
            isNestedScrollingEnabled = true
        }
        binding?.wifiHomeOpenLocationTv?.setOnClickListener {
            // requestLocation returns at once when the host is not a NewMainActivity.
            requestLocation()
        }
        binding?.wifiHomeOpenWifiTv?.setOnClickListener {
            // A tap within 10 s of the last recorded operation is rejected. abs also rejects a
            // stored time up to 10 s in the future. For example, last = 1 000 and now = 8 000
            // gives 7 000 < 10 000, so it is rejected.
            if (abs(System.currentTimeMillis() - lastTime) < 10000) {
                showToast("操作频繁，请10s后再稍后再试")
                return@setOnClickListener
            }
            // The time is stored before the attempt starts, so a failed attempt also blocks
            // retries for 10 s.
            lastTime = System.currentTimeMillis()
            lifecycleScope.launch {
                // The enable attempt runs on the IO dispatcher. Its boolean result is read back on
                // the lifecycle scope, so the launch is cancelled with the page.
                val wifiEnabled = withContext(Dispatchers.IO) {
                    wiFiEnable(this)
                }
                withContext(Dispatchers.Main) {
                    // A dialog appears only on failure. Success shows nothing here.
                    if (wifiEnabled.not()) {
                        // mainActivity must be non-null here and again when the button is
                        // tapped, or !! throws.
                        u5965u672fu4e0au6765u80afu5fb7u57fa1(mainActivity!!).apply {
                            奥术上来肯德基7("开启WiFi失败，请检查WiFi启动权限")
                            // The cancel button has a null listener, so only the settings button
                            // records that the permission prompt was shown.
                            奥术上来肯德基8(getString(R.string.cancel), null)
                            奥术上来肯德基10(R.string.to_set) { _, _ ->
                                InfoCallback.instance.openPermissionSettings(mainActivity!!)
                                showToast(getString(R.string.setting_wifi_permission_help))
                                // pendingScan makes the next onResume rescan once the user comes
                                // back from the permission settings.
                                pendingScan = true
                            }
                            奥术上来肯德基14()
                        }
                    }
                }
            }
        }
        // The block passed to 奥术上来肯德基33 calls 奥术上来肯德基21 before the scan request, and again through
        // finishRefresh after it.
        binding?.wifiHomeWifiRefreshLayout?.奥术上来肯德基33 {
            binding?.wifiHomeWifiRefreshLayout?.奥术上来肯德基21()
            // A pull refresh passes fromUser = true and showLoading = false.
            scanWifi(showLoading = false, fromUser = true)
            // scanWifi only launches the scan coroutine, which calls finishRefresh itself when it
            // ends; this call does not wait for it.
            finishRefresh()
        }
        // Reads the switch and permission state after every listener is set, and may request
        // permissions right away.
        initWifiState()
        binding?.setting?.setOnClickListener {
            startActivity(Intent(AppApplication.context(), SettingActivity::class.java))
        }
    }
    private var startTime: Long = 0
    private var elapsedTime: Long = 0
    private var isScanning: Boolean = false
    private var isConnecting: Boolean = false
    private var session: WifiSession? = null
    private var scanCount: Int = 0
    private var scanStartTime: Long = 0
    private var connectStartTime: Long = 0

    /**
     * Empty, so plain item taps in both lists do nothing.
     */
    val itemClickListener: (WiFiBean) -> Unit = { }

    // Uses the saved profile when there is one, otherwise connects as a new network.
    val connectListener: (WiFiBean) -> Unit = { wifiBean ->
        if (wifiBean.configuration != null) {
            LocationHelper.connect(wifiBean.configuration!!.networkId, wifiBean)
        } else {
            // connectWithPassword gets only the bean here, unlike the two-argument call in
            // connectWifi. Its result is not checked, and the toast shows either way.
            LocationHelper.connectWithPassword(wifiBean)
        }
        showToast(getString(R.string.link_wifi_now))
    }

    // Shows the known password of the clicked network.
    val passwordListener: (WiFiBean) -> Unit = { wifiBean ->
        PasswordStore.passwords().forEach {
            // Map keys are unique, so at most one dialog opens per click; nothing opens while the
            // binding is null.
            if (it.key == wifiBean.ssid && binding != null) {
                // activity!! throws if the fragment is detached when the tap arrives.
                val host = activity!!
                val root = binding!!.root
                // A null or empty SSID is shown as a fixed placeholder.
                val safeSsid = if (!wifiBean.ssid.isNullOrEmpty()) wifiBean.ssid!! else "<空>"
                PasswordDialogHelper.showPasswordDialog(host, root, safeSsid, it.value)
            }
        }
    }

    /**
     * The saved-network list uses connectListener, so its taps connect directly without the
     * confirm or password dialogs of connectWifi.
     */
    private val wifiListAdapter by lazy {
        WifiListAdapter().apply {
            onConnectListener = connectListener
            onItemClickListener = itemClickListener
            onPasswordListener = passwordListener
        }
    }

    private val otherWifiAdapter by lazy {
        WifiListAdapter().apply {
            // Passes this page itself as the connect callback, so connect taps here run the
            // class's invoke rather than connectListener.
            onConnectListener = this@PermissionFragment
            onItemClickListener = itemClickListener
            onPasswordListener = passwordListener
        }
    }

    var handler =
        Handler(Looper.getMainLooper()) { msg ->
            val hostActivity = activity
            // Messages arriving after the host activity is gone or finishing are dropped, and any
            // exception from scanning or stopping is swallowed so it never reaches the main
            // looper.
            if (hostActivity != null && !hostActivity.isFinishing) {
                try {
                    // Only what == 1 starts a scan; every other value, including 0, stops it.
                    if (msg.what == 1) {
                        scanWifi()
                    } else
                        stopScan()

                } catch (_: Exception) {
                }
            }
            // Returning false marks the message as not handled, so the Handler's own handleMessage
            // still runs afterwards.
            false
        }

    val mutableList = arrayListOf(
        "http://down.360safe.com/yunpan/360yunpan_android_6.3.16_1003.apk",
        "http://down.360safe.com/yunpan/360yunpan_android_6.3.16_1003.apk",
        "http://down.360safe.com/yunpan/360yunpan_android_6.3.16_1003.apk",
        "http://down.360safe.com/yunpan/360yunpan_android_6.3.16_1003.apk",
        "http://down.360safe.com/yunpan/360yunpan_android_6.3.16_1003.apk"
    )


    /**
     * Gains one elapsed-time entry per tick, and this class never removes entries.
     */
    var timeList: ArrayList<Long> = arrayListOf<Long>()

    // Records the elapsed time and posts again one second later.
    private val timerHandler: Handler =
        Handler(Looper.getMainLooper()) { msg ->
            val currentTimeMillis = currentElapsedTime()
            timeList.add(currentTimeMillis)
            tick(currentTimeMillis)
            // Re-posting from the callback keeps a single chain of what-0 messages: onPause
            // removes it, and onResume starts a new one.
            timerHandler.sendEmptyMessageDelayed(0, 1000L)
            false
        }

    /**
     * Elapsed time of the latest tick; -1 until the first tick.
     */
    private var lastTickTime: Long = -1L
    /**
     * Set by setCurrentBean, where an empty string means there is no target.
     */
    private var currentSsid: String = ""
    private var currentBssid: String = ""

    /**
     * Implements (WiFiBean) -> Unit so the page can be handed straight to an adapter as a listener.
     */
    override fun invoke(wifi: WiFiBean) = connectWifi(wifi)

    override fun onPause() {
        super.onPause()
        // Removing what 0 ends the tick chain, since each tick posts the next one.
        timerHandler.removeMessages(0)
    }

    /** Scans for networks, with the scan animation unless the pull-to-refresh header shows instead. */
    fun scanWifi(showLoading: Boolean = true, fromUser: Boolean = false) {
        // StartAnimationTask runs at once here, unlike the one-second delay in startAnimation.
        if (showLoading) binding?.wifiHomeScanAnimationView?.let { StartAnimationTask(it).run() }
        refreshScanResult()
    }

    fun stopScan() {
        // Only hides the animation; a scan coroutine already running goes on.
        binding?.wifiHomeScanAnimationView?.let { LottieHideTask(it).run() }
    }

    fun finishRefresh() {
        binding?.wifiHomeWifiRefreshLayout?.奥术上来肯德基21()
        stopScan()
    }


    /** Shows the network this device is connected to now, and whether scanning can run. */
    fun updateState() {
        // wifiInfo is replaced even with null; the details then show the empty-SSID placeholder
        // and security index 2.
        wifiInfo = LocationHelper.currentWifi()
        binding?.wifiHomeLayoutNoLocation?.visibility = if (LocationHelper.canScan(requireContext())) View.GONE else View.VISIBLE
        updateUi()
    }

    fun updateUi() {
        refreshDetails()
        updateSsidVisibility()
    }

    fun setWifiConnected(connected: Boolean) {
        binding?.noConnectLy?.visibility = if (connected) View.GONE else View.VISIBLE
    }

    fun showConnectedBean(bean: WiFiBean) {
        wifiInfo = bean
    }

    /** The network being connected to; null once connected. */
    fun setCurrentBean(bean: WiFiBean?) {
        // orEmpty turns a null bean or a null field into an empty string, so both fields are never
        // null.
        currentSsid = bean?.ssid.orEmpty()
        currentBssid = bean?.bssid.orEmpty()
    }

    fun finishConnect() {
        isConnecting = false
    }


    fun initWifiState() {
        // enabled is assigned before updateState, so the disabled panel matches the switch before
        // the details are drawn; checkWifi may assign it again.
        enabled = LocationHelper.isWifiEnabled()
        updateState()
        checkPermissions(true, true)
        checkWifi()
    }

    fun toggleWifi(on: Boolean) {
        // enabled changes only when setWifiEnabled returns true; on false, the panel stays as it
        // was.
        if (LocationHelper.setWifiEnabled(on)) enabled = on
    }

    /** Asks for location again, or checks the location service when it is granted. */
    fun requestLocation() {
        val host = mainActivity ?: return
        // With all permissions granted, LocationCheckAction(host, this, true, true).check() runs
        // directly. Otherwise checkPermissions(false, true) asks for them and passes
        // LocationCheckAction isForce = true and hasChecked = false.
        if (LocationHelper.allHasPermissions()) LocationCheckAction(host, this, true, true).check() else checkPermissions(false, true)
    }

    /**
     * elapsedRealtime counts from boot, including sleep, and never goes back, unlike the wall
     * clock that the throttles use.
     */
    fun currentElapsedTime() = SystemClock.elapsedRealtime()

    /** Shows the traffic of the last second as a rate and keeps its peak. */
    fun tick(now: Long) {
        // timerHandler calls this about once a second, so the difference is roughly bytes per
        // second. For example, totals of 10 000 then 12 048 give 2 048, which goes to Checks.rate.
        val bytes = updateTraffic()
        lastTickTime = now
        // The peak tracks the raw byte difference, not the formatted rate.
        updatePeakSpeed(bytes)
        val rate = Checks.rate(bytes.toFloat())
        label = rate.value
        unit = rate.unit
        updateLabels()
    }
}
