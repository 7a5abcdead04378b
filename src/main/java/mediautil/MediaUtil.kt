/*
 * A single-method callback that delivers one event to one listener.
 */
package mediautil

/** An event sent to one of a player's listeners. */
fun interface ListenerEvent {
    fun invoke(listener: Any?)
}
