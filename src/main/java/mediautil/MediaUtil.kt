package mediautil

typealias ClockSource = androidx.media3.common.util.Clock

/** An event sent to one of a player's listeners. */
fun interface ListenerEvent {
    fun invoke(listener: Any?)
}
