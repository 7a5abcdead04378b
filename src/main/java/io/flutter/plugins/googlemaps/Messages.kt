/*
 * Plain holders of map data: a mutable pair of longs, and a tile of two ints with optional image
 * bytes.
 */
package io.flutter.plugins.googlemaps

/** A point on the tile grid. */
class p0_2 {
    var a = 0L
    var b = 0L
}

/** A tile from the Dart side: width, height and image data. */
class t0_2(val a: Int, val b: Int, val c: ByteArray?)
