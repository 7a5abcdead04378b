// Stand-in for Flutter's JSONMethodCodec and JSONMessageCodec: method calls, envelopes and messages
// as UTF-8 JSON text; arguments arrive as org.json values.
package io.flutter.plugin.common

import java.nio.ByteBuffer
import java.nio.ByteOrder
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

class JSONMessageCodec private constructor() : MessageCodec<Any?> {
    override fun encodeMessage(message: Any?): ByteBuffer? {
        if (message == null) return null
        val bytes = (if (message is String) JSONObject.quote(message) else JSONObject.wrap(message).toString()).toByteArray()
        return ByteBuffer.allocateDirect(bytes.size).order(ByteOrder.nativeOrder()).put(bytes)
    }

    override fun decodeMessage(message: ByteBuffer?): Any? {
        if (message == null) return null
        val bytes = ByteArray(message.remaining()).also { message.get(it) }
        // Bad JSON throws its JSONException unwrapped and trailing text is ignored; Flutter's
        // codec throws IllegalArgumentException in both cases.
        val value = JSONTokener(String(bytes)).nextValue()
        return if (value == JSONObject.NULL) null else value
    }

    companion object {
        @JvmField val INSTANCE = JSONMessageCodec()
    }
}

class JSONMethodCodec private constructor() : MethodCodec {
    private val json = JSONMessageCodec.INSTANCE

    override fun encodeMethodCall(methodCall: MethodCall): ByteBuffer =
        json.encodeMessage(JSONObject().put("method", methodCall.method).put("args", JSONObject.wrap(methodCall.arguments)))!!

    override fun decodeMethodCall(methodCall: ByteBuffer?): MethodCall {
        val call = json.decodeMessage(methodCall)
        require(call is JSONObject && call.opt("method") is String) { "Invalid method call: $call" }
        val args = call.opt("args")
        return MethodCall(call.getString("method"), if (args == JSONObject.NULL) null else args)
    }

    override fun encodeSuccessEnvelope(result: Any?): ByteBuffer = json.encodeMessage(JSONArray().put(JSONObject.wrap(result)))!!

    override fun encodeErrorEnvelope(errorCode: String, errorMessage: String?, errorDetails: Any?): ByteBuffer =
        json.encodeMessage(JSONArray().put(errorCode).put(JSONObject.wrap(errorMessage)).put(JSONObject.wrap(errorDetails)))!!

    override fun decodeEnvelope(envelope: ByteBuffer): Any? {
        val array = json.decodeMessage(envelope)
        require(array is JSONArray) { "Invalid envelope: $array" }
        fun at(i: Int) = array.opt(i).takeIf { it != JSONObject.NULL }
        if (array.length() == 1) return at(0)
        require(array.length() == 3 && array.opt(0) is String) { "Invalid envelope: $array" }
        // A non-string message throws ClassCastException here; Flutter's codec rejects such an
        // envelope with IllegalArgumentException.
        throw FlutterException(array.getString(0), at(1) as String?, at(2))
    }

    companion object {
        @JvmField val INSTANCE = JSONMethodCodec()
    }
}
