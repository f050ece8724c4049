/*
 * Shows a centered popup with a network name and its password and lets the user copy the password
 * to the clipboard. showPasswordDialog inflates the layout into a focusable PopupWindow, dims the
 * activity with setWindowAlpha(0.5) and then shows it. The dismiss listener sets alpha back to 1.
 * The popup closes through its close button or a touch outside it, and copying leaves it open.
 */
package app.wifi.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import app.ui.screen.binding.DialogShowPsBinding

object PasswordDialogHelper {

    /**
     * Out-of-range alpha returns with no change; 1 clears FLAG_DIM_BEHIND and anything lower adds
     * it before the attributes are written back.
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
        activity.window.attributes = lp
    }

    @SuppressLint("SetTextI18n")
    fun showPasswordDialog(
        activity: Activity,
        rootView: ViewGroup,
        wifiName: String,
        wifiPass: String
    ) {
        val inflater = activity.layoutInflater
        val binding = DialogShowPsBinding.inflate(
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
            isOutsideTouchable = true
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // 设置disMiss监听
            setOnDismissListener {
                // Full alpha is restored only while the activity is not finishing.
                if (!activity.isFinishing) {
                    setWindowAlpha(activity, 1.0f)
                }
            }
        }

        binding.nameText.text = wifiName
        // The password is shown as passed in, with no masking.
        binding.psText.text = wifiPass

        binding.copyText.setOnClickListener {
            val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // The clip holds the password as plain text, and the popup stays open after copying.
            val clip = ClipData.newPlainText("Label", wifiPass)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(activity, "已复制到剪贴板", Toast.LENGTH_SHORT).show()
        }

        binding.closeButton.setOnClickListener {
            window.dismiss()
        }

        // Dims first, so the popup appears over an already darkened activity.
        setWindowAlpha(activity, 0.5f)
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0)
    }
}
