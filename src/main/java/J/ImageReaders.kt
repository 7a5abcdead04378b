/*
 * Aliases the image reader source and forwards onImageAvailable to b, so implementers only write
 * b.
 */
package J

import app.camera.ImageAvailableListener
import app.camera.ImageReaderSource

typealias c0_2 = ImageReaderSource

/** An image reader listener under the name the zero-shutter-lag control uses. */
interface b0_2 : ImageAvailableListener {
    fun b(imageReader: c0_2)

    override fun onImageAvailable(reader: ImageReaderSource) = b(reader)
}
