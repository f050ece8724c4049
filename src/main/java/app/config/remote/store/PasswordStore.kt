/*
 * Keeps the whole SSID-to-password map as one JSON object string under a single preferences key.
 * Every read parses the full map and every save rewrites it.
 */
package app.config.remote.store

import android.content.Context
import com.quavafen.flightcbdlinkwiwififi.AppApplication
import org.json.JSONObject

/** Saved Wi-Fi passwords (SSID -> password) and the privacy-agreed flag, in SharedPreferences. */
object PasswordStore {
    private fun prefs() = AppApplication.context().getSharedPreferences("wifi_store", Context.MODE_PRIVATE)

    fun isAgreed() = prefs().getBoolean("agreed", false)

    fun setAgreed() = prefs().edit().putBoolean("agreed", true).apply()

    fun passwords(): MutableMap<String, String> {
        // An absent key falls back to "{}", which gives an empty map.
        val json = JSONObject(prefs().getString("passwords", "{}")!!)
        // Each call builds a new map, so edits to it last only after they go through
        // savePasswords.
        return json.keys().asSequence().associateWithTo(LinkedHashMap()) { json.getString(it) }
    }

    fun savePasswords(passwords: Map<String, String>) =
        prefs().edit().putString("passwords", JSONObject(passwords).toString()).apply()
}
