/*
 * Keeps the running Application in a static field so context() can reach it anywhere after
 * onCreate.
 */
package com.quavafen.flightcbdlinkwiwififi

import android.app.Application
import android.content.Context

class AppApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        application = this
    }

    companion object {
        var application: AppApplication? = null

        fun context(): Context = application!!
    }
}
