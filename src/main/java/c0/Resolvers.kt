/*
 * Adapts the futures Resolver contract to the single method z: attachCompleter passes the
 * completer straight to z and returns what it returns.
 */
package c0

import androidx.concurrent.futures.CallbackToFutureAdapter

/** A resolver under the name the camera and coroutine adapters use. */
interface j : CallbackToFutureAdapter.Resolver<Any?> {
    fun z(completer: CallbackToFutureAdapter.Completer<Any?>): Any

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any = z(completer)
}
