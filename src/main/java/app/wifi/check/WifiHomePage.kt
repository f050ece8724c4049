package app.wifi.check

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.ui.databinding.FeatureWifiFragmentBinding
import app.ui.fragment.BaseActivity
import com.useful.featurewifi.bean.WiFiBean
import feature.wifi.core.manager.WifiConnector
import java.io.BufferedReader
import java.io.FileReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.abs
import u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa1.u5965u672fu4e0au6765u80afu5fb7u57fa15
import u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa6.u5965u672fu4e0au6765u80afu5fb7u57fa3.u5965u672fu4e0au6765u80afu5fb7u57fa12

class WifiHomePage : BaseActivity<FeatureWifiFragmentBinding>(), u5965u672fu4e0au6765u80afu5fb7u57fa12 {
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
            return
        }
        // The stamp is set before the scan runs, so a scan that fails still blocks calls for the
        // next five seconds.
        lastScanTime = System.currentTimeMillis()
        lifecycleScope.launch {
            val connectList = ArrayList<WiFiBean>()
            val otherList = ArrayList<WiFiBean>()
            try {
                val results = WifiConnector.scanResults()
                for (bean in results) {
                    // The network whose SSID matches the current Wi-Fi is shown as connected and
                    // is left out of both lists.
                    if (bean.ssid == WifiConnector.currentWifi()?.ssid) {
                        setWifiConnected(true)
                        showConnectedBean(bean)
                        updateUi()
                        setCurrentBean(null)
                        finishConnect()
                    }
                    // A netId of 0 goes into connectList without a config lookup.
                    if (bean.netId == 0 && bean.ssid != WifiConnector.currentWifi()?.ssid) {
                        connectList.add(bean)
                        continue
                    }
                    val config = WifiConnector.findConfig(bean)
                    if (config != null && bean.ssid != WifiConnector.currentWifi()?.ssid) {
                        bean.setConfig(config)
                        connectList.add(bean)
                    } else if (bean.ssid != WifiConnector.currentWifi()?.ssid) {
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
                    binding?.scrollView?.scrollTo(0, 0)
                } catch (e: Exception) {
                }
                try {
                    // Both adapters are cleared and refilled, so the previous results are replaced
                    // rather than merged.
                    connectedAdapter().getItems().clear()
                    connectedAdapter().getItems().addAll(connectList)
                    connectedAdapter().refresh()
                    otherAdapter().getItems().clear()
                    otherAdapter().getItems().addAll(otherList)
                    otherAdapter().refresh()
                } catch (e: Exception) {
                }
                try {
                    // The empty layout depends only on connectList; otherList does not change it.
                    if (connectList.isEmpty()) {
                        binding?.emptyLayout?.visibility = View.VISIBLE
                        binding?.emptyText?.visibility = View.GONE
                    } else {
                        binding?.emptyLayout?.visibility = View.GONE
                        binding?.emptyText?.visibility = View.VISIBLE
                    }
                    val flag = otherList.isEmpty()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Runs after the UI update even when the scan threw.
            finishRefresh()
        }
    }

}
