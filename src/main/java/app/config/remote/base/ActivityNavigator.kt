/*
 * Starts an activity of the given class through an explicit intent built from the caller.
 */
package app.config.remote.base

import android.app.Activity
import android.content.Intent

object ActivityNavigator {
    fun start(activity: Activity, target: Class<out Activity>) = activity.startActivity(Intent(activity, target))
}
