/*
 * Shows a splash screen that goes straight to NewMainActivity if PasswordStore reports agreement,
 * and otherwise first shows a full-screen privacy popup. The popup's text is built from a resource
 * string with two colored, clickable links, each opening WebviewActivity with a URL from
 * UrlHolder. Pressing agree dismisses the popup, records agreement and runs the callback that
 * navigates on. While the popup is showing, the activity window is dimmed, and its alpha is
 * restored when the popup is dismissed.
 */
package com.quavafen.flightcbdlinkwiwififi

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.config.remote.UrlHolder
import app.config.remote.base.ActivityNavigator
import app.ui.fragment.WifiConnectHelper
import app.ui.screen.binding.DialogPrivacyBinding
import app.ui.screen.binding.SplashBinding
import app.config.remote.store.PasswordStore
import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.new_.NewMainActivity

class SplashActivity : WifiConnectHelper() {
    private val bindingLazy = lazy { SplashBinding.inflate(layoutInflater) }
    private val binding: SplashBinding by bindingLazy

    // Back is disabled on the splash screen.
    override fun onBackPressed() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Posting to the root defers the decision until the view is attached, so the popup's
        // showAtLocation has a window to anchor to.
        binding.root.post {
            if (PasswordStore.isAgreed()) {
                goToMain()
            } else {
                showPrivacyDialog(this, binding.root) {
                    goToMain()
                }
            }
        }
    }

    private fun goToMain() {
        // Skips navigation once the activity is finishing, so a late callback does not start the
        // main screen after this screen is gone.
        if (!isFinishing) {
            ActivityNavigator.start(this, NewMainActivity::class.java)
            finish()
        }
    }

    /**
     * Alpha values outside 0..1 are ignored. Exactly 1f clears the dim flag, and any other value,
     * such as 0.5f, sets it. The attributes are reassigned at the end because editing the copy
     * alone does not update the window.
     */
    fun setWindowAlpha(alpha: Float) {
        if (alpha < 0 || alpha > 1) {
            return
        }
        val wl = window.attributes
        wl.alpha = alpha
        if (alpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
        window.attributes = wl
    }

    fun showPrivacyDialog(
        activity: Activity,
        rootView: ViewGroup,
        agreeInvoke: () -> Unit
    ): PopupWindow {
        val dialogBinding: DialogPrivacyBinding =
            DialogPrivacyBinding.inflate(activity.layoutInflater, rootView, false)
        // The popup is sized to fill the screen and is created with focusable set to false.
        val window = PopupWindow(
            dialogBinding.root,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
            false
        )
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Without LinkMovementMethod, the ClickableSpans below would not receive taps.
        dialogBinding.desc.movementMethod = LinkMovementMethod.getInstance()
        val privacyClick: String =
            activity.getString(R.string.privacy_agreement)
        val privacySpan = SpannableString(privacyClick)
        privacySpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebviewActivity.start(
                    activity, "隐私条款",
                    UrlHolder.sharedReader.privacyUrl()
                )
            }
        }, 0, privacySpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        val termsClick: String = activity.getString(R.string.terms_of_us)
        val termsSpan = SpannableString(termsClick)
        termsSpan.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebviewActivity.start(
                    activity, "用户服务协议",
                    UrlHolder.sharedReader.userAgreementUrl()
                )
            }
        }, 0, termsSpan.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // set color
        val privacySpanColor =
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color))
        val termsSpanColor =
            ForegroundColorSpan(ContextCompat.getColor(activity, R.color.main_color))
        privacySpan.setSpan(
            privacySpanColor,
            0,
            privacySpan.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        termsSpan.setSpan(
            termsSpanColor,
            0,
            termsSpan.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // 将两者加到 SpannableStringBuilder 中


        val  privacyDetailText = activity.getString(R.string.privacy_desc_detail).replace("app_name", getString(R.string.app_name))
        // The detail text must contain the marker at least twice. For example, "A—sB—sC" becomes A
        // + terms link + B + privacy link + C. With fewer markers, split[1] or split[2] throws.
        val split = privacyDetailText.split("—s")
        val spannableStringBuilder = SpannableStringBuilder()
            .append(split[0])
            .append(termsSpan)
            .append(split[1])
            .append(privacySpan)
            .append(split[2])


        dialogBinding.desc.text = spannableStringBuilder

        // Disagreeing only shows a toast and the popup stays open. Back is also disabled, so
        // agreeing is the only way forward.
        dialogBinding.disagree.setOnClickListener {
            Toast.makeText(
                activity,
                R.string.please_agree_to_use, Toast.LENGTH_SHORT
            ).show()
        }
        // Dismissing first fires the dismiss listener, which restores full alpha before agreement
        // is stored and the callback navigates away.
        dialogBinding.agree.setOnClickListener {
            window.dismiss()
            PasswordStore.setAgreed()
            agreeInvoke()
        }
        // The alpha is not restored if the activity is already finishing.
        window.setOnDismissListener {
            if (!activity.isFinishing) {
                setWindowAlpha(1f)
            }
        }
        // The window is dimmed before the popup appears.
        setWindowAlpha(0.5f)
        window.showAtLocation(rootView, Gravity.CENTER, 0, 0)
        return window
    }
}
