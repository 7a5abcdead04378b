// Stand-in for Flutter's StandardMethodCodec: method calls and result envelopes in the standard encoding.
package io.flutter.plugin.common

import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder

class StandardMethodCodec(private val messageCodec: StandardMessageCodec) : MethodCodec {
    override fun encodeMethodCall(methodCall: MethodCall): ByteBuffer = encode(null, methodCall.method, methodCall.arguments)

    override fun decodeMethodCall(methodCall: ByteBuffer?): MethodCall {
        requireNotNull(methodCall) { "Method call corrupted" }
        methodCall.order(ByteOrder.nativeOrder())
        val method = messageCodec.readValue(methodCall)
        val arguments = messageCodec.readValue(methodCall)
        require(method is String && !methodCall.hasRemaining()) { "Method call corrupted" }
        return MethodCall(method, arguments)
    }

    override fun encodeSuccessEnvelope(result: Any?): ByteBuffer = encode(0, result)

    /**
     * Details that are a Throwable reach writeValue as they are and throw there; Flutter's codec
     * writes the Throwable's stack trace string instead.
     */
    override fun encodeErrorEnvelope(errorCode: String, errorMessage: String?, errorDetails: Any?): ByteBuffer =
        encode(1, errorCode, errorMessage, errorDetails)

    override fun decodeEnvelope(envelope: ByteBuffer): Any? {
        envelope.order(ByteOrder.nativeOrder())
        when (envelope.get().toInt()) {
            0 -> {
                val result = messageCodec.readValue(envelope)
                if (!envelope.hasRemaining()) return result
            }
            1 -> {
                val code = messageCodec.readValue(envelope)
                val message = messageCodec.readValue(envelope)
                val details = messageCodec.readValue(envelope)
                if (code is String && (message == null || message is String) && !envelope.hasRemaining()) {
                    throw FlutterException(code, message as String?, details)
                }
            }
        }
        throw IllegalArgumentException("Envelope corrupted")
    }

    private fun encode(envelope: Int?, vararg values: Any?): ByteBuffer {
        val stream = ByteArrayOutputStream()
        if (envelope != null) stream.write(envelope)
        values.forEach { messageCodec.writeValue(stream, it) }
        val bytes = stream.toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes)
    }

    companion object {
        @JvmField val INSTANCE = StandardMethodCodec(StandardMessageCodec.INSTANCE)
    }
}
