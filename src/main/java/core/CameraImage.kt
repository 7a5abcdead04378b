/*
 * Describes camera images and lets one be reported under another size and information. SizedImage
 * delegates every other call, close included, to the wrapped image. Storage reads the value behind
 * a lazy delegate.
 */
package core

import android.util.Size
import imageinfo.ImageInfoWrapper
import kotlin.reflect.KProperty

/** A camera image: its size and the information taken with it. */
interface CameraImage : AutoCloseable {
    fun getWidth(): Int

    fun getHeight(): Int

    fun imageInfo(): ImageInfoWrapper
}

/** [image] under the size and information given to it. */
class SizedImage(private val image: CameraImage, private val size: Size, private val info: ImageInfoWrapper) : CameraImage by image {
    override fun getWidth() = size.width

    override fun getHeight() = size.height

    override fun imageInfo() = info
}

/**
 * getValue casts its argument to Lazy, so anything else throws ClassCastException; the first read
 * computes the value and later reads return it.
 */
object Storage {
    /** The value of a lazily computed property. */
    @JvmStatic
    fun getValue(lazyValue: Any?, property: KProperty<*>): Any? = (lazyValue as Lazy<*>).value
}
