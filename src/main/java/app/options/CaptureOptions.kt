/*
 * Stages capture options in a pending map and applies them in batches. addCaptureRequestOptions
 * adds options to pending under that map's lock and returns a future. OptionsUpdateTask moves
 * everything pending into options in one locked step, then completes its completer.
 */
package app.options

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.adapter.CallbackAdapter
import java.util.concurrent.Executor

/** The capture request options in force, to which options are added on [executor]. */
class CaptureOptionsController(@JvmField val executor: Executor) {
    val options = LinkedHashMap<String, Any?>()
    /**
     * Its monitor also guards the copy into options in OptionsUpdateTask.
     */
    val pending = LinkedHashMap<String, Any?>()

    /** Completes once [added] are in force. */
    fun addCaptureRequestOptions(added: Map<String, Any?>): com.google.common.util.concurrent.ListenableFuture<Any?> {
        // A later value for a key replaces the earlier one: adding {a=1} and then {a=2} before an
        // update leaves a=2.
        synchronized(pending) { pending.putAll(added) }
        return CallbackToFutureAdapter.getFuture(CallbackAdapter(this, 3))
    }
}

/** Puts the controller's pending options in force and completes the future. */
class OptionsUpdateTask(private val controller: CaptureOptionsController, private val completer: CallbackToFutureAdapter.Completer<Any?>, private val kind: Int) : Runnable {
    override fun run() {
        synchronized(controller.pending) {
            controller.options.putAll(controller.pending)
            // Cleared inside the same lock, so options added meanwhile wait for the next run
            // instead of being lost.
            controller.pending.clear()
        }
        // Set after the lock is released, so the future completes only once the copy is done.
        completer.set(null)
    }
}
