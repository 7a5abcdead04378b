/*
 * Acts as the Dart end of a Flutter engine in JVM tests: each call is encoded, handed to the
 * DartExecutor as if it came from Dart, and the main looper runs until the reply arrives.
 * TypedCodec lets maps carrying "@type" cross as custom type bytes. fromJson and toJson turn
 * script JSON into codec values and turn replies back into printable JSON.
 */
package com.expremio.mobileapp

import android.os.Looper
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodCodec
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.StandardMethodCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference
import org.json.JSONArray
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/** Plays the Dart side: sends messages through the engine's messenger and waits for each reply. */
class DartSide(private val executor: DartExecutor) {
    /** A method call's result; throws [FlutterException] for an error reply and returns [NOT_IMPLEMENTED] for none. */
    fun invokeMethod(channel: String, method: String, arguments: Any? = null, codec: MethodCodec = methodCodec): Any? {
        // A null reply means no handler took the call; a separate sentinel keeps that apart from a
        // method that returned null.
        val reply = exchange(channel, codec.encodeMethodCall(MethodCall(method, arguments))) ?: return NOT_IMPLEMENTED
        return codec.decodeEnvelope(reply)
    }

    /** A message in the standard encoding, where a map with "@type" stands for a pigeon data class: its type byte and field list. */
    fun send(channel: String, message: Any?): Any? = TypedCodec.decodeMessage(exchange(channel, TypedCodec.encodeMessage(message)))

    /** Answers the messages the platform sends on [channel] with [answer]'s value. */
    fun onMessage(channel: String, answer: (Any?) -> Any?) =
        executor.setDartMessageHandler(channel) { message, reply -> reply.reply(TypedCodec.encodeMessage(answer(TypedCodec.decodeMessage(message)))) }

    fun exchange(channel: String, message: ByteBuffer?): ByteBuffer? {
        // A sentinel rather than null, because a null buffer is itself a valid reply; the loop
        // idles the looper every 5 ms until the value changes and fails with IllegalStateException
        // after 20 seconds.
        val reply = AtomicReference<Any?>(PENDING)
        executor.handleMessageFromDart(channel, message) { reply.set(it) }
        val deadline = System.currentTimeMillis() + 20_000
        while (reply.get() === PENDING) {
            check(System.currentTimeMillis() < deadline) { "No reply on $channel" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        return reply.get() as ByteBuffer?
    }

    object TypedCodec : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            val type = (value as? Map<*, *>)?.get("@type")
            if (type is Int) {
                stream.write(type)
                writeValue(stream, value["fields"])
            } else {
                super.writeValue(stream, value)
            }
        }

        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
            // Masked to 0–255 so that custom codes read as non-negative; only codes 128 and up
            // become typed maps.
            val code = type.toInt() and 0xff
            return if (code >= 128) mapOf("@type" to code, "fields" to readValue(buffer)) else super.readValueOfType(type, buffer)
        }
    }

    companion object {
        val NOT_IMPLEMENTED = Any()
        private val PENDING = Any()
        private val methodCodec = StandardMethodCodec.INSTANCE

        /** JSON as the codec's values: objects as maps, arrays as lists, JSON null as null. */
        fun fromJson(json: Any?): Any? =
            when (json) {
                JSONObject.NULL -> null
                is JSONObject -> json.keys().asSequence().associateWith { fromJson(json.get(it)) }
                is JSONArray -> (0 until json.length()).map { fromJson(json.get(it)) }
                else -> json
            }

        /**
         * Map keys become strings through toString, and values other than null, maps and lists
         * pass through unchanged.
         */
        fun toJson(value: Any?): Any? =
            when (value) {
                null -> JSONObject.NULL
                is Map<*, *> -> JSONObject().apply { value.forEach { (k, v) -> put(k.toString(), toJson(v)) } }
                is List<*> -> JSONArray().apply { value.forEach { put(toJson(it)) } }
                else -> value
            }
    }
}
