/*
 * The only calls a SpeedTask makes: onStart, then onUpdate and onStop once each, with equal
 * figures.
 */
package speed.test.core.task

/** Receives the lifecycle events of a [SpeedTask]. */
interface ProgressListener {
    fun onStart()

    /** [speed] is in bytes per second, [progress] is the total number of bytes read. */
    fun onUpdate(speed: Long, progress: Long)

    fun onStop(speed: Long, progress: Long)
}
