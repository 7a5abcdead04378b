/*
 * One class with two uses, chosen by constructor. The four-argument form widens a bounding box as
 * points pass through a 4x4 transform, and the reader form adapts an ImageReader as an image
 * source. The reader methods rely on reader!!, which only the reader constructor sets.
 */
package adapters

import android.media.Image
import android.media.ImageReader
import android.os.Handler
import android.os.Looper
import android.view.Surface
import core.CameraImage
import imageinfo.ImageInfoWrapper
import imagereader.ImageListener
import imagereader.ImageReaderSource
import imagereader.Tags
import imaging.ImageTags
import java.util.concurrent.Executor

/**
 * Kind 3 keeps the bounds of points under a column-major 4x4 transform: minX, maxX, minY and maxY in
 * bounds. Made over an ImageReader, it is that reader's source of images.
 */
class DelegateAdapter : ImageReaderSource {
    @JvmField
    val kind: Int
    private var transform = DoubleArray(16)
    private var bounds = DoubleArray(4)
    private var isAffine = true
    private var reader: ImageReader? = null

    /**
     * Stores the arrays without copying, so addPoint updates the caller's bounds array in place.
     */
    constructor(kind: Int, transform: DoubleArray, bounds: DoubleArray, isAffine: Boolean) {
        this.kind = kind
        this.transform = transform
        this.bounds = bounds
        this.isAffine = isAffine
    }

    constructor(reader: ImageReader) {
        kind = 0
        this.reader = reader
    }

    /**
     * For example, with an identity transform, affine, point (2, 3) gives tx 2 and ty 3, widening
     * bounds to cover them.
     */
    fun addPoint(x: Double, y: Double) {
        val m = transform
        // A perspective transform divides by w.
        val w = if (isAffine) 1.0 else 1.0 / (m[3] * x + m[7] * y + m[15])
        // z is taken as 0, so m[8] to m[11] go unused.
        val tx = (m[0] * x + m[4] * y + m[12]) * w
        val ty = (m[1] * x + m[5] * y + m[13]) * w
        bounds[0] = minOf(bounds[0], tx)
        bounds[1] = maxOf(bounds[1], tx)
        bounds[2] = minOf(bounds[2], ty)
        bounds[3] = maxOf(bounds[3], ty)
    }

    private fun image(image: Image?): CameraImage? =
        image?.let {
            object : CameraImage {
                override fun getWidth() = it.width

                override fun getHeight() = it.height

                override fun imageInfo() = ImageInfoWrapper(ImageTags(null, Tags(mapOf("format" to it.format)), it.timestamp))

                override fun close() = it.close()
            }
        }

    override fun acquireLatestImage() = image(reader!!.acquireLatestImage())

    override fun acquireNextImage() = image(reader!!.acquireNextImage())

    override fun getWidth() = reader!!.width

    override fun getHeight() = reader!!.height

    override fun getImageFormat() = reader!!.imageFormat

    override fun getMaxImages() = reader!!.maxImages

    override fun getSurface(): Surface? = reader!!.surface

    override fun clearListener() = reader!!.setOnImageAvailableListener(null, null)

    override fun close() = reader!!.close()

    /**
     * The platform callback runs on the main looper and hands off to executor, where the listener
     * gets this adapter, not the raw reader.
     */
    override fun setListener(listener: ImageListener, executor: Executor) =
        reader!!.setOnImageAvailableListener({ executor.execute { listener.onImageAvailable(this) } }, Handler(Looper.getMainLooper()))
}
