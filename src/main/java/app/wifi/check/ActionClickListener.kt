/*
 * Wraps a no-argument function as a dialog click listener; both arguments are ignored.
 */
package app.wifi.check

import android.content.DialogInterface

internal class ActionClickListener(private val action: () -> Unit):DialogInterface.OnClickListener{

    override fun onClick(di: DialogInterface?, which: Int) {
        action()
    }

}
