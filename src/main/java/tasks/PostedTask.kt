/*
 * A Runnable that forwards a tile request to the maps callback API.
 */
package tasks

import io.flutter.plugins.googlemaps.p0_2
import notify.MapsCallbackApi
import tiles.TileRequest

/** Asks the Dart side for the requested tile; posted to the main thread (kind 7). */
class PostedTask(private val id: Int, private val request: TileRequest, private val point: p0_2) : Runnable {
    override fun run() {
        // The provider's secondary must be a MapsCallbackApi and its primary a String, or run
        // throws ClassCastException; zoom is widened to Long.
        val provider = request.provider
        (provider.secondary as MapsCallbackApi).getTileOverlayTile(provider.primary as String, point, request.zoom.toLong(), request)
    }
}
