package messaging

import app.channel.ChannelHandler
import app.messaging.MessageReply
import replies.Reply

/**
 * A message channel's handler in the two shapes the handlers take: one answers through the
 * engine's reply itself ([handle]), the other through a pigeon [Reply]. Each handler implements
 * one of them; the channel reaches either through [app.messaging.MessageHandler].
 */
interface MessageHandler : app.messaging.MessageHandler {
    fun handle(message: Any?, reply: ChannelHandler) = onMessage(message, Reply { reply.sendEncodedMessage(it) })

    fun onMessage(message: Any?, reply: Reply) {}

    // The channel's reply is always the engine's (ChannelHandler type 14 makes it).
    override fun onMessage(message: Any?, reply: MessageReply) = handle(message, reply as ChannelHandler)
}
