package app.wifi.ui.home.check

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import app.config.remote.WifiListAdapter
import app.ui.fragment.BaseActivity
import app.wifi.ui.binding.FeatureWifiFragmentBinding
import com.minefunnymore.wifimypleasure.R
import common.utils.android.location.LocationHelper
import java.io.BufferedReader
import java.io.FileReader
import u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa6.u5965u672fu4e0au6765u80afu5fb7u57fa3.u5965u672fu4e0au6765u80afu5fb7u57fa12

/**
 * Screen that scans for Wi-Fi networks once location permission is granted, and rescans after a
 * trip to the location settings screen.
 */
class WifiHomePage : BaseActivity<FeatureWifiFragmentBinding>(), u5965u672fu4e0au6765u80afu5fb7u57fa12 {

    var lastTime = 0L
    var cache: HashMap<String, Any>? = null
    val handler = Handler(Looper.getMainLooper())
    val wifiAdapter: WifiListAdapter by lazy { WifiListAdapter() }
    val secondaryWifiAdapter: WifiListAdapter by lazy { WifiListAdapter() }
    var pendingScan = false

    override fun onDestroy() {
        // Drops pending handler messages with what 0 so none run after the page is destroyed.
        handler.removeMessages(0)
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocationHelper.release()
        clearCache()
    }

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
                if (LocationHelper.isGranted(hostActivity)) {
                    scanWifi()
                } else if (grantResults.isNotEmpty()) {
                    for (result in grantResults) {
                        // -1 is PackageManager.PERMISSION_DENIED; the break stops after the first
                        // denial, so at most one dialog shows.
                        if (result == -1) {
                            if (LocationHelper.isEnabled(hostActivity)) {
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
        this.showStatus("扫描中...")
        this.refreshUi()
    }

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
        if (pendingScan) {
            // Cleared before scanning so that later resumes do not rescan.
            pendingScan = false
            scanWifi(true, true)
            refreshUi()
        }
    }

    override fun clearCache() {
        // The cache may be null; clearing keeps the same map instance.
        this.cache?.clear()
    }
}
