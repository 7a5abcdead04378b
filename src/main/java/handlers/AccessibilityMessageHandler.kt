/*
 * Answers every accessibility channel message with a null reply, so each sender still gets a
 * reply.
 */
package handlers

import app.balance.PlatformBridge
import app.messaging.MessageHandler
import app.messaging.MessageReply

/**
 * The accessibility channel's message handler. The channel holds no accessibility bridge to pass
 * announcements and node events on to, so each message is answered with null.
 */
class AccessibilityMessageHandler(private val channel: PlatformBridge, private val id: Int) : MessageHandler {
    /**
     * The message's contents are never read.
     */
    override fun onMessage(message: Any?, reply: MessageReply) = reply.sendEncodedMessage(null)
}
