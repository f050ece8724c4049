/*
 * Makes the animation view visible and starts playback when posted or run as a Runnable.
 */
package app.wifi.check

import android.view.View
import com.airbnb.lottie.LottieAnimationView

/** Shows the animation view and plays it. */
internal class StartAnimationTask(private val animationView: LottieAnimationView) : Runnable {
    override fun run() {
        animationView.visibility = View.VISIBLE
        animationView.playAnimation()
    }
}
