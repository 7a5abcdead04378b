package app.keyboardchannel

import app.channel.ChannelHandler
import app.embedding.BinaryMessenger
import app.messaging.MethodChannel
import app.messaging.StandardMessageCodec

/** The "flutter/keyboard" channel; binding is the keyboard manager, once a view has one. */
class KeyboardChannel(messenger: BinaryMessenger) {
    @JvmField
    var binding: Any? = null

    init {
        MethodChannel(messenger, "flutter/keyboard", StandardMessageCodec.INSTANCE, null).setMethodCallHandler(ChannelHandler(this))
    }
}
