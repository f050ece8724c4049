/*
 * Exposes one shared Reader whose methods fetch both URLs as string resources through the
 * application context, looking them up again on every call.
 */
package app.config.remote

import com.minefunnymore.wifimypleasure.R
import com.quavafen.flightcbdlinkwiwififi.AppApplication

/** Reads the privacy and user agreement URLs from the app's settings (res/values/settings.xml). */
object UrlHolder {
    val sharedReader = Reader()

    class Reader {
        fun privacyUrl(): String = AppApplication.context().getString(R.string.privacy_url)
        fun userAgreementUrl(): String = AppApplication.context().getString(R.string.user_agreement_url)
    }
}
