/*
 * Two helpers: one makes an empty Bundle, the other decodes image bytes into a Bitmap.
 */
package d5

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.media3.common.ParserException

/**
 * g turns a failed decode into a ParserException for a malformed container rather than returning
 * null; length must stay within data.size.
 */
object a_2 {
    /** A new, empty saved state. */
    @JvmStatic
    fun b(): Bundle = Bundle()

    /** The bitmap that the first [length] bytes of [data] encode. */
    @JvmStatic
    fun g(data: ByteArray, length: Int): Bitmap =
        BitmapFactory.decodeByteArray(data, 0, length) ?: throw ParserException.createForMalformedContainer("Could not decode image data", null)
}
