/*
 * Turns byte counts and byte rates into a short number plus a unit, for labels.
 */
package speed.test.core.task.format

import java.util.Locale

/** Human-readable sizes and rates in 1024 steps. */
object Checks {

    data class Value(val value: String, val unit: String)

    private val SIZE_UNITS = listOf("B", "KB", "MB", "GB")
    private val RATE_UNITS = listOf("B/s", "KB/s", "MB/s", "GB/s")

    /**
     * Negative counts never enter the loop, so they stay in bytes.
     */
    fun format(bytes: Long): Value = scale(bytes.toDouble(), SIZE_UNITS)

    /** Throws [IllegalArgumentException] for NaN or infinite input (e.g. the average of an empty list). */
    fun rate(bytesPerSecond: Float): Value {
        require(bytesPerSecond.isFinite()) { "Invalid rate: $bytesPerSecond" }
        return scale(bytesPerSecond.toDouble(), RATE_UNITS)
    }

    private fun scale(amount: Double, units: List<String>): Value {
        var v = amount
        var i = 0
        // Divides while the value is at least 1024 and a larger unit remains: 1536 gives 1.5 KB,
        // and values beyond GB stay in GB, such as 2048 GB.
        while (v >= 1024 && i < units.lastIndex) {
            v /= 1024
            i++
        }
        // At most 2 decimals, trailing zeros trimmed: "0", "512", "1.5", "12.25".
        val text = String.format(Locale.US, "%.2f", v).trimEnd('0').trimEnd('.')
        return Value(text, units[i])
    }
}
