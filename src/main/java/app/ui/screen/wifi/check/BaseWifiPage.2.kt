package app.ui.screen.wifi.check

import android.net.TrafficStats
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.screen.binding.FeatureWifiFragmentBinding
import app.ui.fragment.BaseActivity
import com.useful.featurewifi.bean.WiFiBean
import core.wifi.bus.WifiEvent
import core.wifi.bus.connect.WifiConnector
import core.wifi.bus.connect.WifiSwitch
import java.io.BufferedReader
import java.io.FileReader

class BaseWifiPage : BaseActivity<FeatureWifiFragmentBinding>(),
    (WiFiBean) -> Unit {

    var type = 0

    private var lastTraffic: Long = -1
    private var trafficDiff: Long = 0
    private var history: ArrayList<Long>? = null

    var timerHandler: Handler? = null

    var timer1: Long = 0
    var timer2: Long = 0

    var lastValue: Long = 0

    val labels: ArrayList<String>

    val mainHandler: Handler

    val onWifi1: (WiFiBean) -> Unit = {}

    val onWifi2: (WiFiBean) -> Unit

    val onWifi3: (WiFiBean) -> Unit

    override fun onEvent(event: WifiEvent) {
        super.onEvent(event)
        when (event.key()) {
            "wifi_1" -> {
                clearState()
                event.data() == true
                startAnimation()
            }

            "wifi_2" -> {
                // A payload that is not an Int casts to null and matches no branch; only 1 and 3
                // change isEnabled.
                when (event.data() as? Int) {
                    1 -> isEnabled = false
                    0 -> {}
                    3 -> isEnabled = true
                    2 -> {}
                    4 -> {}
                }
            }
            "wifi_3" -> {
                // While the switch reports on, none of the refresh steps below run.
                if (WifiSwitch.state.isOn()) {
                    return
                }
                checkWifi()
                clearState()
                updateState()
                refreshState()
            }
            "BASE_EVENT_PERMISSION_RESULT" -> {}
        }
    }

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

        clearState()
        currentBinding()?.refreshLayout?.奥术上来肯德基16()
    }

    fun checkWifi() {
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

        try {
            // A null mainActivity() throws here and the outer catch swallows it, leaving both
            // layouts unchanged.
            if (WifiConnector.canConnect(mainActivity()!!)) {
                currentBinding()?.statusLayout?.visibility = View.GONE
                val flag = WifiConnector.isWifiEnabled()
                if (flag) {
                    isEnabled = true
                    WifiConnector.enableWifi()
                } else {
                    isEnabled = false
                }

                currentBinding()?.refreshLayout?.奥术上来肯德基16()
            } else {
                currentBinding()?.statusLayout?.visibility = View.VISIBLE
            }
        } catch (_: Exception) {
        }
    }

    fun getHistory(): ArrayList<Long>? {
        return history
    }

    fun getCurrentInfo() = currentInfo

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

        val traffic = TrafficStats.getTotalRxBytes() + TrafficStats.getTotalTxBytes()
        // -1 marks that no sample exists yet, so the first call only records the total and returns
        // the stored trafficDiff, which is 0 on a new instance. Example: totals of 1000 then 1500
        // return 500.
        if (lastTraffic != -1L) {
            // This local shadows the field, so the field is written explicitly on the next line.
            val trafficDiff = traffic - lastTraffic
            this.trafficDiff = trafficDiff
            lastTraffic = traffic
        } else {
            lastTraffic = traffic
        }

        return trafficDiff
    }

    fun startAnimation() {
        val qrViewAnim = currentBinding()?.lottieView
        if (qrViewAnim != null) {
            // The animation starts after 1000 ms; nothing is scheduled when the binding or
            // lottieView is null.
            qrViewAnim.postDelayed(StartAnimationTask(qrViewAnim), 1000)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FeatureWifiFragmentBinding {
        // Passing false leaves attaching the view to container to the caller.
        return FeatureWifiFragmentBinding.inflate(inflater, container, false)
    }
}
