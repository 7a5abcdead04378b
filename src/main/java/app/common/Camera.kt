/*
 * A camera's surface request: the provider supplies a surface with a release listener, and release
 * hands that surface back once, on the given executor.
 */
package app.common

import android.util.Size
import android.view.Surface
import androidx.core.util.Consumer
import java.util.concurrent.Executor

/** A camera's request for a surface of resolution [b]; the provider's listener hears when the camera is done with it. */
class CameraSurfaceRequest(@JvmField val b: Size) {
    var surface: Surface? = null
        private set
    private var onDone: Runnable? = null

    /** Provides [surface]; [listener] gets it back on [executor] once the camera has released it. */
    fun a(surface: Surface, executor: Executor, listener: Consumer<Any?>) {
        this.surface = surface
        // The callback is built now but runs only when release is called.
        onDone = Runnable { executor.execute { listener.accept(surface) } }
    }

    fun release() {
        onDone?.run()
        // Cleared after one run, so a second release does nothing, and so does a release before
        // any surface is provided.
        onDone = null
    }
}

fun interface SurfaceRequestListener {
    fun onSurfaceRequested(request: CameraSurfaceRequest)
}
