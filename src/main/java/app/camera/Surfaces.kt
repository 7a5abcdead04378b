/*
 * Camera surface plumbing: a surface whose termination future completes when closed, and an image
 * reader wrapper whose callbacks pass the wrapper, not the raw reader.
 */
package app.camera

import android.media.Image
import android.media.ImageReader
import android.os.Handler
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.adapter.CallbackAdapter

/** A surface the camera draws into; its termination future completes once it is closed. */
class TerminableSurface {
    @JvmField val lock = Any()
    @JvmField var terminationCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
    /**
     * getFuture runs its resolver at once, so the future exists from construction, but close can
     * complete it only once terminationCompleter is set.
     */
    val terminationFuture = CallbackToFutureAdapter.getFuture(CallbackAdapter(this, 12))

    fun close() {
        // With no completer yet, close does nothing; after the first completion, later calls leave
        // the future unchanged.
        synchronized(lock) { terminationCompleter?.set(null) }
    }
}

/** The images of an image reader. */
class ImageReaderSource(private val reader: ImageReader) {
    fun acquireLatestImage(): Image? = reader.acquireLatestImage()

    fun setOnImageAvailableListener(listener: ImageAvailableListener, handler: Handler?) =
        reader.setOnImageAvailableListener({ listener.onImageAvailable(this) }, handler)
}

fun interface ImageAvailableListener {
    fun onImageAvailable(reader: ImageReaderSource)
}
