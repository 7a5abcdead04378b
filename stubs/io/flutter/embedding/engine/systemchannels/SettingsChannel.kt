// Stand-in for Flutter's SettingsChannel: sends the user settings to Dart as JSON on
// "flutter/settings". Each configuration sent stays queued until Dart has answered a later one; the
// app's ChannelHandler (type 9) is the reply that removes it.
package io.flutter.embedding.engine.systemchannels

import app.channel.ChannelHandler
import app.common.ObjectPair
import app.systemchannels.SentConfiguration
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.JSONMessageCodec
import java.util.concurrent.ConcurrentLinkedQueue
import org.json.JSONObject

class SettingsChannel(private val messenger: BinaryMessenger) {
    /** The configuration queue: first is the last configuration sent, second the queue. */
    val queue = ObjectPair(null, ConcurrentLinkedQueue<SentConfiguration>())
    private var generation = 0

    fun send(textScaleFactor: Float, alwaysUse24HourFormat: Boolean, platformBrightness: String) {
        val sent = SentConfiguration(generation++)
        (queue.second as ConcurrentLinkedQueue<SentConfiguration>).add(sent)
        val previous = queue.first
        queue.first = sent
        val reply = previous?.let { ChannelHandler(9, it, queue) }
        // Sends only these fields; Flutter's message builder also sends brieflyShowPassword and
        // nativeSpellCheckServiceDefined.
        val message = JSONObject()
            .put("textScaleFactor", textScaleFactor.toDouble())
            .put("alwaysUse24HourFormat", alwaysUse24HourFormat)
            .put("platformBrightness", platformBrightness)
            .put("configurationId", sent.generation)
        val codec = JSONMessageCodec.INSTANCE
        messenger.send("flutter/settings", codec.encodeMessage(message)) { reply?.sendEncodedMessage(codec.decodeMessage(it)) }
    }
}
