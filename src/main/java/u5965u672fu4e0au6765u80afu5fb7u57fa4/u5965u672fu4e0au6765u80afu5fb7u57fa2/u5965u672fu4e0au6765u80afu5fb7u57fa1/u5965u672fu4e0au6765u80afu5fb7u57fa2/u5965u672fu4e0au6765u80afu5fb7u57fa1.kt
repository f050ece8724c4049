/*
 * Subclasses AlertDialog.Builder with numbered methods, each forwarding to one builder call and
 * returning its result, so they chain like the builder's own calls until the show method returns
 * the dialog. The positive button takes a string resource id and a lambda, while the negative one
 * takes text and a nullable listener.
 */
package u5965u672fu4e0au6765u80afu5fb7u57fa4.u5965u672fu4e0au6765u80afu5fb7u57fa2.u5965u672fu4e0au6765u80afu5fb7u57fa1.u5965u672fu4e0au6765u80afu5fb7u57fa2

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** A dialog builder: 7 message, 8 negative button, 10 positive button, 14 show. */
class u5965u672fu4e0au6765u80afu5fb7u57fa1(activity: Activity) : AlertDialog.Builder(activity) {
    fun 奥术上来肯德基7(message: String) = setMessage(message)
    fun 奥术上来肯德基8(text: String, listener: DialogInterface.OnClickListener?) = setNegativeButton(text, listener)
    fun 奥术上来肯德基10(textId: Int, listener: (DialogInterface, Int) -> Unit) = setPositiveButton(textId, listener)
    fun 奥术上来肯德基14() = show()
}
