/*
 * send forwards each event name and value to the optional sink, and does nothing when there is no
 * sink.
 */
package channels

/** Tells [sink] of named events; [listener] is the notifier its events are passed on to. */
class Notifier(private val sink: ((String?, String?) -> Unit)? = null) {
    @JvmField var listener: Any? = null

    fun send(eventName: String?, passport: String?) {
        sink?.invoke(eventName, passport)
    }
}
