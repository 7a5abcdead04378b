/*
 * Callback types for message channels: one receives an incoming message, the other sends the
 * reply.
 */
package app.messaging

/** Handles a message that arrived on a message channel; the reply is answered with one value. */
fun interface MessageHandler {
    fun onMessage(message: Any?, reply: MessageReply)
}

fun interface MessageReply {
    fun sendEncodedMessage(reply: Any?)
}
