package app.wifi.ui.page.home

import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import app.config.remote.WifiListAdapter
import app.ui.fragment.BaseActivity
import app.wifi.ui.data.WifiPasswords
import app.wifi.ui.databinding.FeatureWifiFragmentBinding
import com.minefunnymore.wifimypleasure.R
import com.useful.featurewifi.bean.WiFiBean
import core.wifi.support.connect.LocationHelper
import app.wifi.dialog.PasswordDialogHelper
import core.wifi.support.session.WifiSession

/**
 * Implements (WiFiBean) -> Unit so the page can be handed straight to an adapter as a listener.
 */
class WifiHomePage : BaseActivity<FeatureWifiFragmentBinding>("wifi_home"),
    (WiFiBean) -> Unit {

    private var startTime: Long = 0
    private var elapsedTime: Long = 0
    private var lastTime: Long = 0
    private var isScanning: Boolean = false
    private var isConnecting: Boolean = false
    private var wifiInfo: WiFiBean? = null
    private var session: WifiSession? = null
    private var scanCount: Int = 0
    private var scanStartTime: Long = 0
    private var connectStartTime: Long = 0

    val itemClickListener: (WiFiBean) -> Unit = { }

    // Uses the saved profile when there is one, otherwise connects as a new network.
    val connectListener: (WiFiBean) -> Unit = { wifiBean ->
        if (wifiBean.config != null) {
            LocationHelper.connect(wifiBean.config!!.networkId, wifiBean)
        } else {
            LocationHelper.connectWithPassword(wifiBean)
        }
        setConnectionStatus(getString(R.string.link_wifi_now))
    }

    // Shows the known password of the clicked network.
    val passwordListener: (WiFiBean) -> Unit = { wifiBean ->
        WifiPasswords.passwordMap.forEach {
            // Map keys are unique, so at most one dialog opens per click; nothing opens while the
            // binding is null.
            if (it.key == wifiBean.ssid && viewBinding() != null) {
                val activity = hostActivity()!!
                val root = viewBinding()!!.root as ViewGroup
                // A null or empty SSID is shown as a fixed placeholder.
                val safeSsid = if (!wifiBean.ssid.isNullOrEmpty()) wifiBean.ssid!! else "<空>"
                PasswordDialogHelper.showPasswordDialog(activity, root, safeSsid, it.value)
            }
        }
    }

    private val wifiListAdapter by lazy {
        WifiListAdapter().apply {
            setOnConnectListener(connectListener)
            setOnItemBindListener(itemClickListener)
            setOnPasswordListener(passwordListener)
        }
    }

    private val lazyAdapter by lazy {
        WifiListAdapter().apply {
            // Passes this page itself as the connect callback, so connect taps here run the
            // class's invoke rather than connectListener.
            setOnConnectListener(this@WifiHomePage)
            setOnItemBindListener(itemClickListener)
            setOnPasswordListener(passwordListener)
        }
    }

    var handler =
        Handler(Looper.getMainLooper()) { msg ->
            val hostActivity = hostActivity()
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


    var timeList: ArrayList<Long> = arrayListOf<Long>()

    // Records the elapsed time and posts again one second later.
    private val timerHandler =
        Handler(Looper.getMainLooper()) { msg ->
            val currentTimeMillis = currentElapsedTime()
            timeList.add(currentTimeMillis)
            tick(currentTimeMillis)
            handler.sendEmptyMessageDelayed(0, 1000L)
            false
        }

    private var lastTickTime: Long = -1L
    private var currentSsid: String = ""
    private var currentBssid: String = ""


}
