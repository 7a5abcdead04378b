package com.google.firebase.messaging

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/** A message channel: messages of one codec on one named channel of the messenger. */
class v_2(messenger: BinaryMessenger, codec: MessageCodec<Any?>, taskQueue: Any? = null, name: String) {
    private val channel = BasicMessageChannel(messenger, name, codec)

    /** Sets the handler of incoming messages, or clears it with null. */
    fun t(handler: BasicMessageChannel.MessageHandler<Any?>?) = channel.setMessageHandler(handler)
}
