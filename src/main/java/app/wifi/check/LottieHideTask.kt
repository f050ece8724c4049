/*
 * Runnable that pauses a Lottie animation and hides its view.
 */
package app.wifi.check

import android.view.View
import com.airbnb.lottie.LottieAnimationView

internal class LottieHideTask(
    private val animationView: LottieAnimationView
) : Runnable {
    override fun run() {
        // Any Exception here is swallowed.
        try {
            animationView.pauseAnimation()
            animationView.visibility = View.GONE
        } catch (e: Exception) {
        }
    }
}
