/*
 * Keeps a two-way table between identifiers and instances, plus a codec that writes any
 * non-standard object as its identifier, so both sides can refer to the same objects across
 * channels. setUp installs the host handlers on their channels, and send makes outgoing Flutter
 * API calls whose replies go to ChannelHandler. Every channel name carries the shared prefix.
 */
package webview.pigeon

import app.messaging.MessageHandler
import com.google.firebase.messaging.v_2
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.IdentityHashMap

/**
 * The webview plugin's pigeon proxy APIs on one messenger: the host channels the Dart side calls,
 * and the instances both sides name by identifier. The Dart side picks the identifiers of the
 * instances it creates; the platform numbers its own from 65536.
 */
class ProxyApiRegistrar(@JvmField val messenger: BinaryMessenger) {
    private val instances = HashMap<Long, Any>()
    /**
     * Keyed by identity, so two equal but distinct objects get separate identifiers.
     */
    private val identifiers = IdentityHashMap<Any, Long>()
    private var nextIdentifier = 65536L
    private val codec = Codec()

    fun codec(): StandardMessageCodec = codec

    fun getInstance(identifier: Long): Any? = instances[identifier]

    fun addInstance(instance: Any, identifier: Long) {
        instances[identifier] = instance
        identifiers[instance] = identifier
    }

    /** The instance's identifier; an instance that has none yet gets the next platform one. */
    fun getIdentifier(instance: Any): Long = identifiers[instance] ?: nextIdentifier++.also { addInstance(instance, it) }

    /** Puts the host APIs' handlers on their channels, or with [on] false takes them off. */
    fun setUp(on: Boolean = true) {
        val handlers = mapOf(
            "WebViewClient.pigeon_defaultConstructor" to MessageHandler { message, reply ->
                addInstance(ConfigurableWebViewClient(this), ((message as List<*>)[0] as Number).toLong())
                // A one-item list holding null is the pigeon form of success without a value.
                reply.sendEncodedMessage(listOf(null))
            },
            "WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading" to ChannelHandler(6),
            "WebViewFeature.isFeatureSupported" to ChannelHandler(7),
        )
        // With on false, each channel is handed null instead of its handler.
        handlers.forEach { (name, handler) -> channel(name).t(handler.takeIf { on }) }
    }

    fun channel(name: String) = v_2(messenger, codec, null, CHANNEL_PREFIX + name)

    /** Sends a Flutter API call; ChannelHandler of [kind] takes the reply. */
    fun send(kind: Int, name: String, args: List<Any?>) = channel(name).r(args, ChannelHandler(kind))

    /** The standard codec, with any other object written as type 128 and its identifier. */
    private inner class Codec : StandardMessageCodec() {
        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            // These kinds the standard codec already knows how to write, arrays included.
            if (value == null || value is Boolean || value is Number || value is CharSequence || value is List<*> || value is Map<*, *> || value.javaClass.isArray) {
                super.writeValue(stream, value)
            } else {
                // Any other object is written as the type byte 128 followed by its identifier. An
                // object with no identifier is registered first.
                stream.write(INSTANCE_TYPE)
                super.writeValue(stream, getIdentifier(value))
            }
        }

        // The type byte is signed, so 128 arrives as -128 and is masked back (-128 and 0xff = 128)
        // before the comparison. The identifier read after it is looked up, giving null if it is
        // unknown.
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
            if (type.toInt() and 0xff == INSTANCE_TYPE) getInstance((readValue(buffer) as Number).toLong()) else super.readValueOfType(type, buffer)
    }

    companion object {
        const val CHANNEL_PREFIX = "dev.flutter.pigeon.webview_flutter_android."
        private const val INSTANCE_TYPE = 128

        // Read after a reply to a Flutter API call is handled; nothing depends on it.
        @JvmField val initMarker = Any()
    }
}
