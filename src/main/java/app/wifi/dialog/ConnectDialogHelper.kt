/*
 * Shows a centered popup that asks for the password of one WiFiBean and hands the typed text to a
 * caller-supplied callback. showConnectDialog inflates the layout into a focusable PopupWindow,
 * dims the activity through setWindowAlpha(0.5) and then shows it. The dismiss listener sets alpha
 * back to 1, so the dimming lasts as long as the popup does. Pressing connect with an empty field
 * only shows a toast and keeps the popup open.
 */
package app.wifi.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import com.minefunnymore.wifimypleasure.R
import com.useful.featurewifi.bean.WiFiBean
import app.ui.screen.binding.DialogConnectWifiBinding

object ConnectDialogHelper {

    /**
     * Values outside 0..1 return with no change; 1 clears FLAG_DIM_BEHIND and any lower value,
     * e.g. 0.5, adds it.
     */
    fun setWindowAlpha(activity: Activity, alpha: Float) {
        if (alpha < 0 || alpha > 1) {
            return
        }
        val lp = activity.window.attributes
        lp.alpha = alpha
        if (alpha == 1f) {
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        // Writing the attributes back is what applies the new alpha; editing lp alone does not.
        activity.window.attributes = lp
    }

    @SuppressLint("SetTextI18n")
    fun showConnectDialog(
        activity: Activity,
        rootView: ViewGroup,
        wiFiBean: WiFiBean,
        connect: (WiFiBean, String) -> Unit
    ) {
        val inflater = activity.layoutInflater
        val binding = DialogConnectWifiBinding.inflate(
            inflater,
            rootView,
            false
        )
        val window = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        ).apply {
            // Together with the background drawable this lets a touch outside the popup dismiss
            // it, which also runs the restore listener.
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置disMiss监听
            setOnDismissListener {
                // Restoring is skipped while the activity is finishing.
                if (!activity.isFinishing) {
                    setWindowAlpha(activity, 1.0f)
                }
            }
        }

        // A null or empty ssid shows a placeholder label instead.
        val ssid = if (wiFiBean.ssid.isNullOrEmpty()) {
            "<空>"
        } else {
            wiFiBean.ssid
        }
        binding.ssid.text = ssid.toString()

        binding.connectText.setOnClickListener {
            if (binding.password.text.isEmpty()) {
                Toast.makeText(activity, R.string.plase_input_password, Toast.LENGTH_SHORT).show()
            } else {
                // The callback runs before dismiss, while the popup is still shown.
                connect(wiFiBean, binding.password.text.toString())
                window.dismiss()
            }
        }

        binding.closeButton.setOnClickListener {
            window.dismiss()
        }

        // Dims first; rootView supplies the window token that showAtLocation needs.
        setWindowAlpha(activity, 0.5f)
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }
}
