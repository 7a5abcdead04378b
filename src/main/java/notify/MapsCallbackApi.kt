/*
 * Sends tile requests from the native maps plugin to Dart over a message channel and turns the
 * answer into the request's success or error. A private codec adds two types to the standard ones:
 * a p0_2 goes out as type 129 with its two fields, and a t0_2 comes back as type 130 with two
 * integers and a byte array.
 */
package notify

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugins.googlemaps.p0_2
import io.flutter.plugins.googlemaps.t0_2
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import tiles.TileRequest

/** The maps plugin's calls to the Dart side. */
class MapsCallbackApi(private val binaryMessenger: BinaryMessenger) {
    /** Asks for a tile of the overlay; the request gets the tile, or an error when the Dart side answers none. */
    fun getTileOverlayTile(tileOverlayId: String, location: p0_2, zoom: Long, request: TileRequest) {
        val channel = BasicMessageChannel(binaryMessenger, "$PREFIX.getTileOverlayTile", Codec)
        channel.send(listOf(tileOverlayId, location, zoom)) { reply ->
            val list = reply as List<*>?
            when {
                // A null reply means nothing answered the channel; an error reply holds more than
                // one element, its code and then its message.
                list == null -> request.error(IllegalStateException("Unable to establish connection on channel."))
                list.size > 1 -> request.error(IllegalStateException("${list[0]}: ${list[1]}"))
                else -> request.success(list[0] as t0_2?)
            }
        }
    }

    private object Codec : StandardMessageCodec() {
        override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? {
            // The mask reads the type byte as unsigned: 130 arrives as the signed byte -126.
            if ((type.toInt() and 0xff) != 130) return super.readValueOfType(type, buffer)
            val f = readValue(buffer) as List<*>
            return t0_2(f[0] as Int, f[1] as Int, f[2] as ByteArray?)
        }

        override fun writeValue(stream: ByteArrayOutputStream, value: Any?) {
            if (value !is p0_2) return super.writeValue(stream, value)
            stream.write(129)
            writeValue(stream, listOf(value.a, value.b))
        }
    }

    private companion object {
        const val PREFIX = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi"
    }
}
