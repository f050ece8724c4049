package app.wifi.ui.page.check

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.fragment.BaseActivity
import app.wifi.ui.binding.FeatureWifiFragmentBinding
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.AppApplication
import com.quavafen.flightcbdlinkwiwififi.SettingActivity
import common.base.util.helper.InfoCallback
import common.base.util.helper.LocationHelper
import java.io.BufferedReader
import java.io.FileReader
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import u5965u672fu4e0au6765u80afu5fb7u57fa4.u5965u672fu4e0au6765u80afu5fb7u57fa2.u5965u672fu4e0au6765u80afu5fb7u57fa1.u5965u672fu4e0au6765u80afu5fb7u57fa2.u5965u672fu4e0au6765u80afu5fb7u57fa1
import u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa6.u5965u672fu4e0au6765u80afu5fb7u57fa3.u5965u672fu4e0au6765u80afu5fb7u57fa12

class BaseWifiPage : BaseActivity<FeatureWifiFragmentBinding>(), u5965u672fu4e0au6765u80afu5fb7u57fa12 {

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
        setupPage()
        binding?.wifiSwitchLayout?.setOnClickListener {
            toggleWifi(true)
        }
        binding?.refreshButton?.setOnClickListener {
            refreshHint("刷新中...")
            refreshWifi()
        }
        binding?.wifiList?.apply {
            layoutManager = LinearLayoutManager(奥术上来肯德基22())
            adapter = wifiAdapter
            isNestedScrollingEnabled = true
        }
        binding?.savedList?.apply {
            layoutManager = LinearLayoutManager(奥术上来肯德基22())
            adapter = savedAdapter
            isNestedScrollingEnabled = true
        }
        binding?.scanText?.setOnClickListener {
            restartWifi()
        }
        binding?.enableWifiText?.setOnClickListener {
            // A tap within 10 s of the last recorded operation is rejected. abs also rejects a
            // stored time up to 10 s in the future. For example, last = 1 000 and now = 8 000
            // gives 7 000 < 10 000, so it is rejected.
            if (abs(System.currentTimeMillis() - lastOperateTime()) < 10000) {
                refreshHint("操作频繁，请10s后再稍后再试")
                return@setOnClickListener
            }
            // The time is stored before the attempt starts, so a failed attempt also blocks
            // retries for 10 s.
            setLastOperateTime(System.currentTimeMillis())
            lifecycleScope.launch {
                // The enable attempt runs on the IO dispatcher. Its boolean result is read back on
                // the lifecycle scope, so the launch is cancelled with the page.
                val setWifiEnabledInBackground = withContext(Dispatchers.IO) {
                    enableWifiInBackground()
                }
                withContext(Dispatchers.Main) {
                    // A dialog appears only on failure. Success shows nothing here.
                    if (setWifiEnabledInBackground.not()) {
                        // mainActivity() must be non-null here and again when the button is
                        // tapped, or !! throws.
                        u5965u672fu4e0au6765u80afu5fb7u57fa1(mainActivity()!!).apply {
                            奥术上来肯德基7("开启WiFi失败，请检查WiFi启动权限")
                            // The cancel button has a null listener, so only the settings button
                            // records that the permission prompt was shown.
                            奥术上来肯德基8(getString(R.string.cancel), null)
                            奥术上来肯德基10(R.string.to_set) { _, _ ->
                                InfoCallback.instance.openPermissionSettings(mainActivity()!!)
                                refreshHint(getString(R.string.setting_wifi_permission_help))
                                setPermissionShown(true)
                            }
                            奥术上来肯德基14()
                        }
                    }
                }
            }
        }
        binding?.refreshLayout?.奥术上来肯德基33 {
            binding?.refreshLayout?.奥术上来肯德基21()
            // A pull refresh passes fromUser = true and showLoading = false.
            refreshWifiList(showLoading = false, fromUser = true)
            finishRefreshing()
        }
        initWifiState()
        binding?.settingsLayout?.setOnClickListener {
            startActivity(Intent(AppApplication.getContext(), SettingActivity::class.java))
        }
    }
}
