/*
 * Wraps one Path that each lineTo extends from its current point.
 */
package app.checkout.codec

import android.graphics.Path

/** The outline a shape's edges are drawn into. */
class PathBuilder {
    @JvmField
    val path = Path()

    fun lineTo(x: Float, y: Float) {
        path.lineTo(x, y)
    }
}
