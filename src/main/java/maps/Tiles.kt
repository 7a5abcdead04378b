/*
 * Tiles for a map overlay: a provider answers each x, y and zoom with a tile, or with NO_TILE
 * where there is none.
 */
package maps

/** A map tile's image data and size. */
class Tile(val data: ByteArray?, val width: Int, val height: Int)

/** Gives the tiles of a tile overlay. */
interface TileProvider {
    fun getTile(x: Int, y: Int, zoom: Int): Tile

    companion object {
        /** No tile for this place: the map draws none. */
        @JvmField val NO_TILE = Tile(null, -1, -1)
    }
}
