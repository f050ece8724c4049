package app.main.ui.wifi.check

import app.ui.fragment.BaseActivity
import app.main.ui.binding.FeatureWifiFragmentBinding
import app.main.ui.storage.PasswordStore
import com.minefunnymore.wifimypleasure.R
import com.useful.featurewifi.bean.WiFiBean
import app.wifi.dialog.ConnectDialogHelper
import app.wifi.dialog.PasswordDialogHelper
import feature.wifi.core.manager.LocationHelper
import feature.wifi.core.manager.TianYongDeBiMa
import lib.dialog.common.confirm.ConfirmDialog
import java.io.BufferedReader
import java.io.FileReader

class BaseWifiPage : BaseActivity<FeatureWifiFragmentBinding>(), (WiFiBean) -> Unit {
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

        binding?.connectContainer?.setOnClickListener {
            val passwords = PasswordStore.passwords()
            // A dialog opens for every stored entry whose key matches the current SSID. A null
            // SSID is compared as the text "null".
            passwords.forEach { (id, pwd) ->
                if (id == currentWifi?.ssid.toString() && binding != null) {
                    val ssid = currentWifi?.ssid
                    // A null or empty SSID is shown as the placeholder rather than blank.
                    val displaySsid = if (ssid.isNullOrEmpty()) "<空>" else ssid ?: "<空>"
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
            val connectAction = {
                if (wifi.configuration != null) {
                    // A known configuration reconnects through its saved networkId instead of
                    // creating a new connection.
                    LocationHelper.connectSaved(wifi.configuration!!.networkId, wifi)
                } else {
                    LocationHelper.connect(wifi)
                }
                showToast(getString(R.string.link_wifi_now))
            }
            // When canConnect() is true, the user must confirm before switching; otherwise the
            // connection starts at once.
            if (LocationHelper.canConnect()) {
                val confirm = ConfirmDialog(mainActivity!!)
                confirm.setTitleText(wifi.ssid)
                confirm.setMessageText(getString(R.string.has_connect_a_wifi_confirm_connect_other))
                confirm.setPositiveButton(getString(R.string.confirm), PositiveListener(connectAction))
                confirm.showDialog()
            } else {
                connectAction()
            }
            // Open networks stop here so the password dialog is never shown.
            return
        }
        if (binding != null) {
            ConnectDialogHelper.showConnectDialog(
                mainActivity!!,
                binding!!.root,
                wifi
            ) { targetWifi, password ->
                val valid = LocationHelper.checkPassword(targetWifi, password)
                if (!valid) {
                    showToast(getString(R.string.error_passord))
                } else {
                    val passwords = PasswordStore.passwords()
                    // Replaces any earlier password for the same SSID. Only passwords that pass
                    // checkPassword are stored.
                    passwords[targetWifi.ssid.toString()] = password
                    PasswordStore.savePasswords(passwords)
                    showToast(getString(R.string.link_wifi_now))
                }
            }
        }
    }
}
