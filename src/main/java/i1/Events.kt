/*
 * Declares the callback that delivers one event to a listener.
 */
package i1

/** An event sent to each listener of a listener set. */
interface g_2 {
    fun invoke(p1: Any?)
}
