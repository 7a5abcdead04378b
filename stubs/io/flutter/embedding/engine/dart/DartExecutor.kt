// Stand-in for Flutter's DartExecutor: the engine's BinaryMessenger. It carries each message from
// the Dart side to the platform handler of its channel and hands the reply back. No Dart isolate
// runs in this host: a message the platform sends to Dart goes to the Dart-side handler of its
// channel, and gets no answer (a null reply) when there is none.
package io.flutter.embedding.engine.dart

import io.flutter.plugin.common.BinaryMessenger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

class DartExecutor : BinaryMessenger {
    private val handlers = ConcurrentHashMap<String, BinaryMessenger.BinaryMessageHandler>()
    private val dartHandlers = ConcurrentHashMap<String, BinaryMessenger.BinaryMessageHandler>()

    val binaryMessenger: BinaryMessenger get() = this

    override fun send(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        val handler = dartHandlers[channel] ?: return callback?.reply(null) ?: Unit
        handler.handleMessage(sent(message)) { reply -> callback?.reply(sent(reply)) }
    }

    /** What the Dart side does with the messages the platform sends on [channel]. */
    fun setDartMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) dartHandlers.remove(channel) else dartHandlers[channel] = handler
    }

    override fun setMessageHandler(channel: String, handler: BinaryMessenger.BinaryMessageHandler?) {
        if (handler == null) handlers.remove(channel) else handlers[channel] = handler
    }

    /** A message from the Dart side: goes to the channel's platform handler, or gets a null reply when there is none. */
    fun handleMessageFromDart(channel: String, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply) {
        val handler = handlers[channel] ?: return callback.reply(null)
        // A handler that throws is not caught here; Flutter's DartMessenger logs the exception and
        // sends Dart an empty reply.
        handler.handleMessage(sent(message)) { reply -> callback.reply(sent(reply)) }
    }

    /** As the engine does, the bytes before the buffer's position are the ones sent; the receiver reads from 0. */
    private fun sent(buffer: ByteBuffer?): ByteBuffer? {
        if (buffer == null) return null
        val bytes = ByteArray(buffer.position())
        buffer.duplicate().apply { flip() }.get(bytes)
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes).apply { flip() }
    }
}
