/*
 * Ties a completer to Runnable, so any executor or handler that runs it finishes the future with a
 * null value.
 */
package app.runnables

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Completes [completer] with no value when run, as a finished void future does. */
class CompleterRunnable(private val completer: CallbackToFutureAdapter.Completer<Any?>, private val kind: Int) : Runnable {
    override fun run() {
        completer.set(null)
    }
}
