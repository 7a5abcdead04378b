// Stand-in for Flutter's MethodChannel: named method calls over a BinaryMessenger.
package io.flutter.plugin.common

import android.util.Log
import java.nio.ByteBuffer

class MethodChannel @JvmOverloads constructor(
    private val messenger: BinaryMessenger,
    private val name: String,
    private val codec: MethodCodec = StandardMethodCodec.INSTANCE,
) {
    interface MethodCallHandler {
        fun onMethodCall(call: MethodCall, result: Result)
    }

    interface Result {
        fun success(result: Any?)

        fun error(errorCode: String, errorMessage: String?, errorDetails: Any?)

        fun notImplemented()
    }

    fun setMethodCallHandler(handler: MethodCallHandler?) {
        messenger.setMessageHandler(name, handler?.let { IncomingMethodCallHandler(it) })
    }

    private inner class IncomingMethodCallHandler(private val handler: MethodCallHandler) : BinaryMessenger.BinaryMessageHandler {
        override fun onMessage(message: ByteBuffer?, reply: BinaryMessenger.BinaryReply) {
            val call = codec.decodeMethodCall(message!!)
            try {
                handler.onMethodCall(
                    call,
                    object : Result {
                        override fun success(result: Any?) = reply.reply(codec.encodeSuccessEnvelope(result))

                        override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
                            reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails))

                        // No envelope at all tells the caller that the method is not implemented.
                        override fun notImplemented() = reply.reply(null)
                    },
                )
            } catch (e: RuntimeException) {
                Log.e("MethodChannel#$name", "Failed to handle method call", e)
                reply.reply(codec.encodeErrorEnvelope("error", e.message, Log.getStackTraceString(e)))
            }
        }
    }
}
