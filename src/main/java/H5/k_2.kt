/*
 * Appends images, closing the oldest once the buffer is full.
 */
package H5

import android.media.Image
import java.util.ArrayDeque

/** The zero-shutter-lag ring buffer: the last [capacity] images; an image pushed out is closed. */
class k_2(private val capacity: Int) {
    val images = ArrayDeque<Image>()

    @Synchronized
    fun p(image: Image) {
        // With capacity 3 and three images held, a fourth closes the first.
        if (images.size >= capacity) images.removeFirst().close()
        images.addLast(image)
    }
}
