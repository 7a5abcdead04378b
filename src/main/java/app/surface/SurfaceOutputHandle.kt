/*
 * The close future is made when the handle is built, through a CallbackAdapter over this handle;
 * close completes it through closeCompleter and does nothing while that completer is null.
 */
package app.surface

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.adapter.CallbackAdapter

/** A surface handed to a consumer; its close future completes when the consumer closes it. */
class SurfaceOutputHandle {
    @JvmField var closeCompleter: CallbackToFutureAdapter.Completer<Any?>? = null
    val closeFuture = CallbackToFutureAdapter.getFuture(CallbackAdapter(this, 0))

    fun close() {
        closeCompleter?.set(null)
    }
}
