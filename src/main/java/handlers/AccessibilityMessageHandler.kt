package handlers

import app.balance.PlatformBridge
import io.flutter.plugin.common.BasicMessageChannel

/**
 * The accessibility channel's message handler. The channel holds no accessibility bridge to pass
 * announcements and node events on to, so each message is answered with null.
 */
class AccessibilityMessageHandler(private val channel: PlatformBridge, private val id: Int) : BasicMessageChannel.MessageHandler<Any?> {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) = reply.reply(null)
}
