/*
 * Binds a list of WiFiBean entries to rows of a RecyclerView and reports row clicks through two
 * callbacks that the owner sets. Each bind fills the row's text from the bean and from
 * LocationHelper. It then picks one of four states from the saved configuration, the security type
 * and whether the BSSID matches the current network. It also shows a password control when
 * PasswordStore holds an entry with the same SSID. The adapter reads the public wifiList directly,
 * so whoever changes it must also refresh the rows.
 */
package app.config.remote

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.minefunnymore.wifimypleasure.R
import com.useful.featurewifi.bean.WiFiBean

import java.io.BufferedReader
import java.io.FileReader

import feature.wifi.core.manager.LocationHelper

import app.ui.screen.binding.ItemHomeFreeWifiBinding
import app.config.remote.store.PasswordStore

class WifiListAdapter : RecyclerView.Adapter<WifiListAdapter.ViewHolder>() {

    /**
     * Serves as the data source: its size is the item count. Click lambdas read it by the index
     * captured at bind time, so a click returns whatever entry sits at that index when it fires.
     */
    val wifiList: MutableList<WiFiBean> = ArrayList() //Wifi列表
    var onItemClickListener: ((WiFiBean) -> Unit)? = null
    /**
     * Invoked from the itemStatus2 click, and only when the row's captured connected value was
     * true.
     */
    var onConnectListener: ((WiFiBean) -> Unit)? = null
    /**
     * Invoked from the showPsLy click, which is visible only for SSIDs found in PasswordStore.
     */
    var onPasswordListener: ((WiFiBean) -> Unit)? = null
    var connected: Boolean = false //是否连接

    /**
     * Holds only the binding, and onBindViewHolder rewrites every view it uses, because a recycled
     * holder keeps the previous row's state.
     */
    inner class ViewHolder(val binding: ItemHomeFreeWifiBinding) : RecyclerView.ViewHolder(binding.root) {

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // 读取探测文件的一行，结果不使用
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
                val parts = line.split(Regex(" +")).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // Passing false for attachToRoot leaves the RecyclerView to add the inflated row itself.
        return ViewHolder(
            ItemHomeFreeWifiBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // 读取探测文件的一行，结果不使用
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
                val parts = line.split(Regex(" +")).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }

        // Only the text and state setup reads this local bean. The click lambdas look the entry up
        // again by position.
        val wifi = wifiList[position]

        // Holders are recycled, so connectLy is hidden and noConnectLy shown on every bind; only
        // the current-network branch swaps them again.
        holder.binding.connectLy.visibility = View.GONE
        holder.binding.noConnectLy.visibility = View.VISIBLE

        // 显示 WiFi 信息
        holder.binding.tx1.text = holder.itemView.resources.getStringArray(R.array.security_array)[
            wifi.securityType ?: 2  // used getStringArray
        ]
        holder.binding.tx2.text = wifi.detail
        holder.binding.tx3.text = LocationHelper.getConnectionInfo()
        holder.binding.tx4.text = LocationHelper.getDeviceInfo()

        // A null or empty SSID shows the placeholder, so the label is never left blank.
        holder.binding.itemHomeFreeWifiSsid.text = "网络名称:" + if (wifi.ssid.isNullOrEmpty()) "<空>"
        else wifi.ssid
        // This flag is shared by every row and keeps the value from the row bound last. Each bind
        // sets it to true, and only the current-network branch sets it back to false; the click
        // below keeps the value of its own row.
        connected = true

        // 根据配置和连接状态采取不同的操作
        when {
            // Branch order matters because the first match wins. A null securityType is not equal
            // to 0, so an unsaved network with a null type lands here and asks for a password.
            wifi.configuration == null && wifi.securityType != 0 -> {
                // 如果没有保存的配置并且安全类型不为 0，需要输入密码，将 itemHomeFreeWifiDesc 设置为 use_password_link
                setStatusVisible(holder, false)
                holder.binding.itemHomeFreeWifiDesc.text = holder.itemView.context.getString(R.string.use_password_link)
                // Example: a signalLevel of 54 picks the weak lock icon, while 55 or more picks
                // the normal lock icon.
                if (wifi.signalLevel < 55) {
                    holder.binding.itemHomeFreeWifiIcon.setImageResource(R.drawable.weak_wifi_lock_ic)
                } else {
                    holder.binding.itemHomeFreeWifiIcon.setImageResource(R.drawable.wifi_lock_ic)
                }

            }

            // If currentWifi() returns null, the safe call yields null, and this branch matches
            // only when bssid is also null.
            wifi.configuration != null && wifi.bssid == LocationHelper.currentWifi()?.bssid -> {
                // 如果有保存的配置并且是当前连接的 WiFi，将 itemHomeFreeWifiDesc 设置为 i_linked_now
                setStatusVisible(holder, true)
                holder.binding.itemHomeFreeWifiDesc.text = holder.itemView.context.getString(R.string.i_linked_now)
                connected = false
                holder.binding.connectLy.visibility = View.VISIBLE
                holder.binding.noConnectLy.visibility = View.GONE
                // securityType is used as an index into security_array, and a null type falls back
                // to index 2. These tx*1 fields repeat tx1 to tx4 inside connectLy, the layout
                // shown only for the current network.
                holder.binding.tx11.text = holder.itemView.resources.getStringArray(R.array.security_array)[
                    wifi.securityType ?: 2
                ]
                holder.binding.tx21.text = wifi.detail
                holder.binding.tx31.text = LocationHelper.getConnectionInfo()
                holder.binding.tx41.text =
                    LocationHelper.getDeviceInfo()
                holder.binding.itemHomeFreeWifiSsid1.text = "网络名称:" + if (wifi.ssid.isNullOrEmpty()) "<空>"
                else wifi.ssid
                if (wifi.signalLevel < 55) {
                    holder.binding.itemHomeFreeWifiIcon.setImageResource(R.drawable.weak_signal_ic)
                } else {
                    holder.binding.itemHomeFreeWifiIcon.setImageResource(R.drawable.free_wifi_ic)
                }

            }

            // Reached only for a saved configuration whose BSSID did not match the current network
            // in the branch above.
            wifi.configuration != null -> {
                // 如果有保存的配置但不是当前连接的 WiFi，将 itemHomeFreeWifiDesc 设置为 i_linked_and_saved
                setStatusVisible(holder, false)
                holder.binding.itemHomeFreeWifiDesc.text = holder.itemView.context.getString(R.string.i_linked_and_saved)
                if (wifi.signalLevel < 55) {
                    holder.binding.itemHomeFreeWifiIcon.setImageResource(R.drawable.weak_signal_ic)
                } else {
                    holder.binding.itemHomeFreeWifiIcon.setImageResource(R.drawable.free_wifi_ic)
                }
            }

            else -> {
                // Reached only when there is no configuration and securityType equals 0.
                setStatusVisible(holder, false)
                holder.binding.itemHomeFreeWifiDesc.text = holder.itemView.context.getString(R.string.free_link)
                if (wifi.signalLevel < 55) {
                    holder.binding.itemHomeFreeWifiIcon.setImageResource(R.drawable.weak_signal_ic)
                } else {
                    holder.binding.itemHomeFreeWifiIcon.setImageResource(R.drawable.free_wifi_ic)
                }
            }
        }
        //连接点击
        val rowConnected = connected
        // The current-network branch both hides itemStatus2 and sets rowConnected to false. Every
        // other branch leaves it true, so only non-current rows can trigger onConnectListener.
        holder.binding.itemStatus2.setOnClickListener {
            if (rowConnected)
                // Uses this row's value of the connected flag at bind time. The position is
                // captured when the row is bound too.
                onConnectListener?.invoke(wifiList[position])
        }

        //是否显示密码
        var hasPassword = false
        // Matches by SSID only. Any saved entry with an equal name shows the password control,
        // and the loop does not stop at the first match.
        PasswordStore.passwords().forEach { (wifiName, _) ->
            if (wifiName == wifiList[position].ssid) {
                // Any equal SSID sets the flag. Later matches change nothing.
                hasPassword = true
            }
        }
        // Both cases set visibility explicitly, so a recycled row never keeps the control from a
        // network that has a saved password.
        if (hasPassword) {
            holder.binding.showPsLy.visibility = View.VISIBLE
        } else {
            holder.binding.showPsLy.visibility = View.GONE
        }
        //显示密码点击
        holder.binding.showPsLy.setOnClickListener {
            // Passes the entry found by position at click time, in the same way as the connect
            // click.
            onPasswordListener?.invoke(wifiList[position])
        }
    }

    override fun getItemCount(): Int {
        // 读取探测文件的一行，结果不使用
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
                val parts = line.split(Regex(" +")).toTypedArray()
                if (parts.size >= 0) break
            }
        } catch (e: Exception) {
        } finally {
            try {
                reader?.close()
            } catch (e: Exception) {
            }
        }
        // The count comes straight from wifiList, so it follows any change made to the list.
        return wifiList.size
    }

    // show 为 true 时隐藏两个状态视图，为 false 时显示
    fun setStatusVisible(holder: ViewHolder, show: Boolean) {
        // Every branch of the bind calls this with an explicit value, so the status views never
        // carry over from a recycled row. The current-network branch is the only one that passes
        // true.
        if (show) {
            holder.binding.itemStatus.visibility = View.GONE
            holder.binding.itemStatus2.visibility = View.GONE
        } else {
            holder.binding.itemStatus.visibility = View.VISIBLE
            holder.binding.itemStatus2.visibility = View.VISIBLE
        }

    }
}
