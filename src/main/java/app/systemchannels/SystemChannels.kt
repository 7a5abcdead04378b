/*
 * Decodes the strings Dart sends for system overlays, UI modes and icon brightness into enums, and
 * sends method-call results back as codec envelopes. Each fromValue needs an exact match and
 * throws NoSuchFieldException for anything else, which SystemChannelCallHandler reports as an
 * error reply.
 */
package app.systemchannels

import app.channel.ChannelHandler
import io.flutter.plugin.common.BinaryMessenger.BinaryReply
import io.flutter.plugin.common.MethodChannel

/** A settings message sent to Dart, kept until Dart has read a later one. */
class SentConfiguration(@JvmField val generation: Int)

enum class UiOverlay(private val encoded: String) {
    TOP_OVERLAYS("SystemUiOverlay.top"),
    BOTTOM_OVERLAYS("SystemUiOverlay.bottom");

    companion object {
        /**
         * "SystemUiOverlay.top" gives TOP_OVERLAYS; "top" alone throws.
         */
        @JvmStatic
        fun fromValue(encoded: String): UiOverlay = entries.firstOrNull { it.encoded == encoded } ?: throw NoSuchFieldException("No such SystemUiOverlay: $encoded")
    }
}

enum class UiMode(private val encoded: String) {
    LEAN_BACK("SystemUiMode.leanBack"),
    IMMERSIVE("SystemUiMode.immersive"),
    IMMERSIVE_STICKY("SystemUiMode.immersiveSticky"),
    EDGE_TO_EDGE("SystemUiMode.edgeToEdge");

    companion object {
        /**
         * "SystemUiMode.edgeToEdge" gives EDGE_TO_EDGE; a missing prefix throws.
         */
        @JvmStatic
        fun fromValue(encoded: String): UiMode = entries.firstOrNull { it.encoded == encoded } ?: throw NoSuchFieldException("No such SystemUiMode: $encoded")
    }
}

enum class IconBrightness(private val encoded: String) {
    LIGHT("Brightness.light"),
    DARK("Brightness.dark");

    companion object {
        /**
         * Matching is case-sensitive: "Brightness.Dark" throws.
         */
        @JvmStatic
        fun fromValue(encoded: String): IconBrightness = entries.firstOrNull { it.encoded == encoded } ?: throw NoSuchFieldException("No such Brightness: $encoded")
    }
}

/** Kind 1: the result of one method call, encoded with the channel's codec and sent on the reply. */
class ChannelResult(@JvmField val kind: Int, private val handler: ChannelHandler, private val reply: BinaryReply) : MethodChannel.Result {
    /**
     * The codec is read again on every reply, so handler.secondary must be the MethodChannel whose
     * codec the Dart side decodes with.
     */
    private val codec get() = (handler.secondary as MethodChannel).codec

    override fun success(result: Any?) = reply.reply(codec.encodeSuccessEnvelope(result))

    override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) =
        reply.reply(codec.encodeErrorEnvelope(errorCode, errorMessage, errorDetails))

    // No envelope at all tells the caller that the method is not implemented.
    override fun notImplemented() = reply.reply(null)
}
