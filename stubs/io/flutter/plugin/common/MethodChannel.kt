// Stand-in for Flutter's MethodChannel: named method calls over a BinaryMessenger. Incoming calls
// are dispatched by the app's own ChannelHandler.
package io.flutter.plugin.common

import app.channel.ChannelHandler

/**
 * Offers no invokeMethod and never uses taskQueue; Flutter's channel sends calls to Dart and
 * registers its handler on that queue.
 */
class MethodChannel @JvmOverloads constructor(
    private val messenger: BinaryMessenger,
    @JvmField val name: String,
    @JvmField val codec: MethodCodec = StandardMethodCodec.INSTANCE,
    private val taskQueue: BinaryMessenger.TaskQueue? = null,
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
        messenger.setMessageHandler(name, handler?.let { ChannelHandler(15, it, this) })
    }
}
