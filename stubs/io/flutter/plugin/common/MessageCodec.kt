// Stand-in for Flutter's MessageCodec and MethodCodec: turn messages and method calls into bytes and back.
package io.flutter.plugin.common

import java.nio.ByteBuffer

interface MessageCodec<T> {
    fun encodeMessage(message: T?): ByteBuffer?

    fun decodeMessage(message: ByteBuffer?): T?
}

interface MethodCodec {
    fun encodeMethodCall(methodCall: MethodCall): ByteBuffer

    fun decodeMethodCall(methodCall: ByteBuffer?): MethodCall

    fun encodeSuccessEnvelope(result: Any?): ByteBuffer

    fun encodeErrorEnvelope(errorCode: String, errorMessage: String?, errorDetails: Any?): ByteBuffer

    /** The error reply for a handler that threw: code "error", the stack trace as details. */
    fun encodeErrorEnvelope(errorMessage: String?, stackTrace: String): ByteBuffer = encodeErrorEnvelope("error", errorMessage, stackTrace)

    /** The result of a success envelope; an error envelope throws a [FlutterException]. */
    fun decodeEnvelope(envelope: ByteBuffer): Any?
}

class FlutterException(val code: String, message: String?, val details: Any?) : RuntimeException(message)

/**
 * Has no argument(key), hasArgument or typed arguments() accessors, which Flutter's MethodCall
 * provides.
 */
class MethodCall(@JvmField val method: String, @JvmField val arguments: Any?)
