/*
 * Sorts in place by signalLevel, highest first, and returns nothing; equal levels keep their
 * order.
 */
package u5965u672fu4e0au6765u80afu5fb7u57fa7.u5965u672fu4e0au6765u80afu5fb7u57fa1

import com.useful.featurewifi.bean.WiFiBean

object u5965u672fu4e0au6765u80afu5fb7u57fa15 {
    /** Orders a Wi-Fi list in place, strongest signal first. */
    fun 奥术上来肯德基22(list: MutableList<WiFiBean>) = list.sortByDescending { it.signalLevel }
}
