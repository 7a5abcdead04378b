package c0

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias i_2 = CallbackToFutureAdapter.Completer<Any?>

/** A resolver under the name the camera and coroutine adapters use. */
interface j : CallbackToFutureAdapter.Resolver<Any?> {
    fun z(completer: i_2): Any

    override fun attachCompleter(completer: i_2): Any = z(completer)
}
