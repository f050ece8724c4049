/*
 * Sends the user to this app's details page in the system settings.
 */
package lib.wifi.core.callback

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** Opens this app's page in the system settings, where its permissions are granted. */
open class InfoCallback {
    /**
     * NEW_TASK lets this start from a non-activity context such as the application.
     */
    fun openPermissionSettings(context: Context) = context.startActivity(
        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    )

    companion object {
        // Shared instance; the class holds no state.
        val instance = InfoCallback()
    }
}
