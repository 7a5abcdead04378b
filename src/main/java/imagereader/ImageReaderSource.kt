/*
 * Abstracts an image reader: images are pulled one at a time, and a listener runs on its executor
 * when an image is ready.
 */
package imagereader

import android.view.Surface
import core.CameraImage
import java.util.concurrent.Executor

/** A source of camera images, as an image reader gives them. */
interface ImageReaderSource : AutoCloseable {
    /**
     * The return type allows null, so callers must check it.
     */
    fun acquireLatestImage(): CameraImage?

    fun acquireNextImage(): CameraImage?

    fun getWidth(): Int

    fun getHeight(): Int

    fun getImageFormat(): Int

    fun getMaxImages(): Int

    fun getSurface(): Surface?

    fun clearListener()

    fun setListener(listener: ImageListener, executor: Executor)
}

fun interface ImageListener {
    fun onImageAvailable(reader: ImageReaderSource)
}

/** The tags an image was taken with. */
class Tags(@JvmField val values: Map<String, Any?>) {
    companion object {
        /**
         * One shared, empty set of tags.
         */
        @JvmField
        val EMPTY = Tags(emptyMap())
    }
}
