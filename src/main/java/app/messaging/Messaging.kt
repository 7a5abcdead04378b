package app.messaging

typealias BinaryMessageHandler = io.flutter.plugin.common.BinaryMessenger.BinaryMessageHandler
typealias MessageCodec = io.flutter.plugin.common.MessageCodec<Any?>
typealias MethodCall = io.flutter.plugin.common.MethodCall
typealias MethodCallHandler = io.flutter.plugin.common.MethodChannel.MethodCallHandler
typealias MethodChannel = io.flutter.plugin.common.MethodChannel
typealias MethodResult = io.flutter.plugin.common.MethodChannel.Result
typealias JsonMethodCodec = io.flutter.plugin.common.JSONMethodCodec

/** The code's name for the standard method codec: its callers give it to method channels. */
typealias StandardMessageCodec = io.flutter.plugin.common.StandardMethodCodec

/** Handles a message that arrived on a message channel; the reply is answered with one value. */
fun interface MessageHandler {
    fun onMessage(message: Any?, reply: MessageReply)
}

fun interface MessageReply {
    fun sendEncodedMessage(reply: Any?)
}
