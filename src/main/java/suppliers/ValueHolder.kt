/*
 * A contract for recording the process start time and releasing held resources.
 */
package suppliers

/** Records when the process started, once, and lets go of what it holds. */
interface ValueHolder {
    fun recordStartTime()

    fun release()
}
