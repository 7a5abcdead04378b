/*
 * Adapts a generic message handler to the Flutter channel's reply type: the generic onMessage
 * casts its reply to the engine's, and handle wraps that in a Reply that sends the encoded answer.
 */
package messaging

import app.channel.ChannelHandler
import app.messaging.MessageReply
import io.flutter.plugin.common.BasicMessageChannel

/**
 * A message channel's handler in the two shapes the handlers take: one answers through the
 * engine's reply itself ([handle]), the other through a pigeon [Reply]. Each handler implements
 * one of them; the channel reaches either through [app.messaging.MessageHandler].
 */
interface MessageHandler : app.messaging.MessageHandler {
    fun handle(message: Any?, reply: ChannelHandler) = onMessage(message, BasicMessageChannel.Reply<Any?> { reply.sendEncodedMessage(it) })

    /**
     * Does nothing by default, so a handler that overrides neither this nor handle never answers.
     */
    fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {}

    // The channel's reply is always the engine's (ChannelHandler type 14 makes it).
    override fun onMessage(message: Any?, reply: MessageReply) = handle(message, reply as ChannelHandler)
}
