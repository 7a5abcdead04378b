/*
 * A single-method interface, so a lambda can be passed as the listener.
 */
package display

/** Gets each display frame's time. */
fun interface FrameListener {
    fun onFrame(frameTimeNanos: Long)
}
