/*
 * Holds one shared State built from three fixed bit masks, which its accessor methods return
 * unchanged.
 */
package app.library.core.model.access.flag.option

/** The flag bits that Option.Masked combines. */
object FlagState {
    val state = State(0b111, 0b010, 0b100)

    class State(private val first: Int, private val second: Int, private val third: Int) {
        fun first() = first
        fun second() = second
        fun third() = third
    }
}
