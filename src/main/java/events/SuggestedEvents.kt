/*
 * Tracks suggested events that are waiting on a prediction and logs a predicted event through the
 * logging Manager when it is sent.
 */
package events

import logging.Manager

class Event

fun interface EventListener {
    fun onEvent(event: Event)
}

/** The suggested events whose prediction is waiting to be sent. */
object Registry {
    @JvmField val pending: MutableList<String?> = java.util.Collections.synchronizedList(ArrayList())
}

/** Sends a predicted event: it is logged with its button's text; [dense] holds the features it was predicted from. */
object Sender {
    fun send(eventName: String?, buttonText: String?, dense: FloatArray) {
        // List.remove drops only the first matching entry and ignores a name that is not pending;
        // the event is logged either way.
        Registry.pending.remove(eventName)
        Manager.getInstance().log(eventName, buttonText)
    }
}
