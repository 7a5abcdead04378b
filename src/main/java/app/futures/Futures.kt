/*
 * Adapts the androidx Resolver to a plain resolve method: attachCompleter only forwards the
 * completer and returns resolve's result.
 */
package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter

/** Starts the work that completes a future and labels the future. */
interface CompleterResolver : CallbackToFutureAdapter.Resolver<Any?> {
    fun resolve(completer: CallbackToFutureAdapter.Completer<Any?>): Any?

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = resolve(completer)
}
