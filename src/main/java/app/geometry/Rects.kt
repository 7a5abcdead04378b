/*
 * Turns a rectangle into a Size of its width and height.
 */
package app.geometry

import android.graphics.Rect
import android.util.Size

object Rects {
    @JvmStatic
    fun toSize(rect: Rect): Size = Size(rect.width(), rect.height())
}
