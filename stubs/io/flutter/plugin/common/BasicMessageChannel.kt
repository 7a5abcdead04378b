// Stand-in for Flutter's BasicMessageChannel: messages of one codec over a BinaryMessenger.
package io.flutter.plugin.common

import android.util.Log
import java.nio.ByteBuffer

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
        messenger.send(name, codec.encodeMessage(message), callback?.let { BinaryMessenger.BinaryReply { reply -> it.reply(codec.decodeMessage(reply)) } })
    }

    fun setMessageHandler(handler: MessageHandler<T>?) {
        messenger.setMessageHandler(
            name,
            handler?.let {
                BinaryMessenger.BinaryMessageHandler { message: ByteBuffer?, reply ->
                    try {
                        it.onMessage(codec.decodeMessage(message)) { value -> reply.reply(codec.encodeMessage(value)) }
                    } catch (e: RuntimeException) {
                        Log.e("BasicMessageChannel#$name", "Failed to handle message", e)
                        reply.reply(null)
                    }
                }
            },
        )
    }
}
