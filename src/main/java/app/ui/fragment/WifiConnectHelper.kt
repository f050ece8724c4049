/*
 * Activity base with status bar helpers: one colours the bar from a colour resource, and one picks
 * light or dark icons. Its requestCodeFor masks a name's hash into the range 0 to 65535.
 */
package app.ui.fragment

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Base of the app's activities. */
open class WifiConnectHelper : AppCompatActivity() {
    fun setStatusBarColor(colorRes: Int) {
        window.statusBarColor = ContextCompat.getColor(this, colorRes)
    }

    fun setLightStatusBar(light: Boolean) {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = light
    }

    /** A request code of its own for each named request. */
    fun requestCodeFor(name: String) = name.hashCode() and 0xffff
}
