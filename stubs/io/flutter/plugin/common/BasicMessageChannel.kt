// Stand-in for Flutter's BasicMessageChannel: messages of one codec over a BinaryMessenger, handed
// on to the app's own message channel (v_2).
package io.flutter.plugin.common

import com.google.firebase.messaging.v_2

class BasicMessageChannel<T>(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MessageCodec<T>,
) {
    fun interface MessageHandler<T> {
        fun onMessage(message: T?, reply: Reply<T>)
    }

    fun interface Reply<T> {
        fun reply(reply: T?)
    }

    /** Sends a message to the Dart side; [callback] gets its decoded reply. */
    fun send(message: T?, callback: Reply<T>?) {
        // A reply that fails to decode throws here; Flutter's channel catches that error and logs
        // it.
        messenger.send(name, codec.encodeMessage(message), callback?.let { BinaryMessenger.BinaryReply { reply -> it.reply(codec.decodeMessage(reply)) } })
    }

    @Suppress("UNCHECKED_CAST")
    fun setMessageHandler(handler: MessageHandler<T>?) {
        v_2(messenger, codec as MessageCodec<Any?>, null, name).t(
            handler?.let { app.messaging.MessageHandler { message, reply -> it.onMessage(message as T?) { value -> reply.sendEncodedMessage(value) } } },
        )
    }
}
