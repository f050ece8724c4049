/*
 * Drives the main screen's connect page under Robolectric, tapping rows, dialogs and popups the
 * way a user would. Each test then checks what reached the shadow WifiManager, meaning which
 * configurations were added and which network id was enabled, along with the key stored in
 * PasswordStore and the latest toast. Rows are bound by hand into the page's two lists, and
 * connectedTo fakes a current network. Location is granted before the activity is set up in every
 * test.
 */
package app.connect

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface.BUTTON_POSITIVE
import android.net.ConnectivityManager
import android.net.ConnectivityManager.TYPE_WIFI
import android.net.NetworkInfo
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.config.remote.WifiListAdapter
import app.config.remote.store.PasswordStore
import app.ui.screen.binding.DialogConnectWifiBinding
import app.ui.screen.binding.DialogShowPsBinding
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity
import com.useful.featurewifi.bean.WiFiBean
import feature.wifi.core.manager.TianYongDeBiMa
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWifiInfo

/** Connecting from the 接入 page of the main screen, as the user taps through it. */
@RunWith(RobolectricTestRunner::class)
class ConnectTest {
    private val app = RuntimeEnvironment.getApplication()
    private val wm = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
    /**
     * Only built here; setup runs in start(), after permissions are granted.
     */
    private val main = Robolectric.buildActivity(NewMainActivity::class.java)
    /**
     * A getter, so each use reads the page of the current activity.
     */
    private val page get() = main.get().permissionHelper

    @Before
    fun start() {
        // Granted before setup, so the page starts with location allowed.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        main.setup()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun str(id: Int) = app.getString(id)
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun popup() = shadowOf(app).latestPopupWindow
    /** The network the system was last told to connect to. */
    private fun assertEnabled(ssid: String) = assertEquals(android.util.Pair(config(ssid).networkId, true), shadowOf(wm).lastEnabledNetwork)
    /**
     * single() fails when no configuration or more than one has the SSID; SSIDs are stored quoted,
     * as newConfig writes them.
     */
    private fun config(ssid: String) = wm.configuredNetworks.single { it.SSID == "\"$ssid\"" }
    /**
     * The BSSID follows the same "b-" form connectedTo sets on the connection.
     */
    private fun bean(ssid: String, security: Int) = WiFiBean(ssid, "b-$ssid", 80, security, null)

    /** Binds the network as a row of one of the page's lists, the way the list shows it. */
    private fun row(rv: RecyclerView, wifi: WiFiBean) = (rv.adapter as WifiListAdapter).run {
        wifiList.add(wifi)
        onCreateViewHolder(rv, 0).also { onBindViewHolder(it, wifiList.size - 1) }.binding
    }
    private fun other(wifi: WiFiBean) = row(page.binding!!.wifiHomeFreeWifiRv, wifi)
    private fun saved(wifi: WiFiBean) = row(page.binding!!.wifiHomePasswordWifiRv, wifi)

    /**
     * Sets both what isWifiConnected needs: a CONNECTED Wi-Fi NetworkInfo and a network id other
     * than -1.
     */
    private fun connectedTo(ssid: String, networkId: Int) {
        shadowOf(wm).setConnectionInfo(ShadowWifiInfo.newInstance().also {
            shadowOf(it).setSSID(ssid); shadowOf(it).setBSSID("b-$ssid"); shadowOf(it).setNetworkId(networkId)
        })
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setNetworkInfo(TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
    }

    /**
     * Works on the latest popup, so the connect dialog must be the one showing.
     */
    private fun typePassword(password: String) =
        DialogConnectWifiBinding.bind(popup().contentView).run { this.password.setText(password); connectText.performClick() }

    /**
     * Unlike AppStart's version, this keeps hidden views and blank texts.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun openRowConnectsThroughANewOpenConfiguration() {
        // Security 0 takes the open path, which needs no password dialog.
        other(bean("Cafe", 0)).itemStatus2.performClick()
        assertTrue(config("Cafe").allowedKeyManagement[WifiConfiguration.KeyMgmt.NONE])
        assertEnabled("Cafe")
        assertEquals(str(R.string.link_wifi_now), toast())
    }

    @Test
    fun openNetworkWithAConfigurationReconnectsByItsId() {
        // A second saved network makes a wrong id fail assertEnabled, and the count shows no
        // configuration was added.
        wm.addNetwork(WifiConfiguration().apply { SSID = "\"Other\"" })
        wm.addNetwork(WifiConfiguration().apply { SSID = "\"Cafe\"" })
        page.connectWifi(bean("Cafe", 0).apply { configuration = config("Cafe") })
        assertEnabled("Cafe")
        assertEquals(2, wm.configuredNetworks.size)
    }

    @Test
    fun whileConnectedAnOpenNetworkIsConfirmedFirst() {
        // Id 7 belongs to no saved configuration; only isWifiConnected needs it.
        connectedTo("Home", 7)
        page.connectWifi(bean("Cafe", 0))
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("Cafe", str(R.string.has_connect_a_wifi_confirm_connect_other))))
        // Nothing is added before the user confirms.
        assertTrue(wm.configuredNetworks.isEmpty())
        dialog.getButton(BUTTON_POSITIVE).performClick()
        idle()
        assertEnabled("Cafe")
        assertEquals(str(R.string.link_wifi_now), toast())
    }

    @Test
    fun securedRowConnectsWithTheTypedPasswordAndStoresIt() {
        // An older stored password must be replaced by the typed one.
        PasswordStore.savePasswords(mapOf("Lab" to "oldpass00"))
        other(bean("Lab", 2)).itemStatus2.performClick()
        assertEquals("Lab", DialogConnectWifiBinding.bind(popup().contentView).ssid.text.toString())
        typePassword("secret123")
        // secret123 has 9 characters, inside 8 to 63, so it is stored quoted.
        assertEquals("\"secret123\"", config("Lab").preSharedKey)
        assertEnabled("Lab")
        assertEquals("secret123", PasswordStore.passwords()["Lab"])
        assertEquals(str(R.string.link_wifi_now), toast())
        assertFalse(popup().isShowing)
        // The window's alpha must be back at 1 once the popup closes.
        assertEquals(1f, page.requireActivity().window.attributes.alpha)
    }

    @Test
    fun emptyPasswordKeepsTheDialogOfANamelessNetwork() {
        // An empty SSID must show the placeholder text asserted below.
        page.connectWifi(bean("", 2))
        val dialog = DialogConnectWifiBinding.bind(popup().contentView)
        assertEquals("<空>", dialog.ssid.text.toString())
        typePassword("")
        assertEquals(str(R.string.plase_input_password), toast())
        // The popup stays open so the user can retry.
        assertTrue(popup().isShowing)
        dialog.closeButton.performClick()
        assertEquals(1f, page.requireActivity().window.attributes.alpha)
    }

    @Test
    fun passwordWpaCannotTakeIsRejected() {
        page.connectWifi(bean("Lab", 2))
        // 5 characters, neither 8 to 63 nor 64 hex digits, so nothing is added or stored.
        typePassword("12345")
        assertEquals(str(R.string.error_passord), toast())
        assertTrue(wm.configuredNetworks.isEmpty())
        assertFalse(PasswordStore.passwords().containsKey("Lab"))
    }

    @Test
    fun savedRowReconnectsByItsNetworkId() {
        wm.addNetwork(WifiConfiguration().apply { SSID = "\"Other\"" })
        wm.addNetwork(WifiConfiguration().apply { SSID = "\"Home\"" })
        // A row with a configuration reconnects by its id instead of adding a new one.
        saved(bean("Home", 2).apply { configuration = config("Home") }).itemStatus2.performClick()
        assertEnabled("Home")
        assertEquals(2, wm.configuredNetworks.size)
        assertEquals(str(R.string.link_wifi_now), toast())
    }

    @Test
    fun rowsBoundBeforeOrRecycledFromTheCurrentNetworkKeepTheirConnectButton() {
        wm.addNetwork(WifiConfiguration().apply { SSID = "\"Home\"" })
        // Home, with its real id, is now the current network.
        connectedTo("Home", config("Home").networkId)
        val rv = page.binding!!.wifiHomeFreeWifiRv
        val adapter = rv.adapter as WifiListAdapter
        val n = adapter.wifiList.size
        adapter.wifiList += listOf(bean("Lab", 2), bean("Home", 2).apply { configuration = config("Home") })
        // Lab and Home are appended after the page's existing rows, at n and n + 1.
        val lab = adapter.onCreateViewHolder(rv, 0).also { adapter.onBindViewHolder(it, n) }
        val home = adapter.onCreateViewHolder(rv, 0).also { adapter.onBindViewHolder(it, n + 1) }
        lab.binding.itemStatus2.performClick()
        assertEquals("Lab", DialogConnectWifiBinding.bind(popup().contentView).ssid.text.toString())
        // Home's holder is rebound to Lab's position, as a recycled view would be, and must show
        // both views again.
        adapter.onBindViewHolder(home, n)
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), listOf(home.binding.itemStatus2, home.binding.noConnectLy).map { it.visibility })
    }

    @Test
    fun savedNetworkWithoutConfigurationUsesItsStoredPassword() {
        PasswordStore.savePasswords(mapOf("Home" to "homepass1"))
        // With no configuration, the stored password is used: homepass1 has 9 characters and goes
        // in quoted.
        page.connectListener(bean("Home", 2))
        assertEquals("\"homepass1\"", config("Home").preSharedKey)
        assertEnabled("Home")
    }

    @Test
    fun storedPasswordIsShownAndCopiedFromItsRow() {
        PasswordStore.savePasswords(mapOf("Home" to "homepass1"))
        // A network with no stored password gets no show-password control.
        assertEquals(View.GONE, saved(bean("Cafe", 2)).showPsLy.visibility)
        val home = saved(bean("Home", 2))
        assertEquals(View.VISIBLE, home.showPsLy.visibility)
        home.showPsLy.performClick()
        val dialog = DialogShowPsBinding.bind(popup().contentView)
        assertEquals(listOf("Home", "homepass1"), listOf(dialog.nameText.text.toString(), dialog.psText.text.toString()))
        dialog.copyText.performClick()
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("homepass1", clip.getItemAt(0).text.toString())
        assertEquals("已复制到剪贴板", toast())
    }

    @Test
    fun storedPasswordSurvivesARestartOnTheCurrentNetworkCard() {
        page.connectWifi(bean("Home", 2))
        typePassword("homepass1")
        // The first activity is torn down before a new one is built, so the card below can only
        // have its password from PasswordStore.
        main.pause().stop().destroy()
        // The typed connect added the configuration, so its id now marks Home as current.
        connectedTo("Home", config("Home").networkId)
        val card = Robolectric.buildActivity(NewMainActivity::class.java).setup().get().permissionHelper.binding!!
        idle()
        assertEquals(View.VISIBLE, card.showPsLy1.visibility)
        card.showPsLy1.performClick()
        val dialog = DialogShowPsBinding.bind(popup().contentView)
        assertEquals(listOf("Home", "homepass1"), listOf(dialog.nameText.text.toString(), dialog.psText.text.toString()))
    }

    @Test
    fun withWifiOffTheGuardStopsConnecting() {
        // Wi-Fi starts on, so the guard is false until it is switched off below.
        assertFalse(TianYongDeBiMa.isLocationEnabled())
        wm.isWifiEnabled = false
        other(bean("Cafe", 0)).itemStatus2.performClick()
        assertEquals(str(R.string.please_try_again_later), toast())
        // The guard stops the connect before any configuration is added.
        assertTrue(wm.configuredNetworks.isEmpty())
    }
}
