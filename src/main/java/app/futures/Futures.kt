package app.futures

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias FutureCompleter = CallbackToFutureAdapter.Completer<Any?>

/** Starts the work that completes a future and labels the future. */
interface CompleterResolver : CallbackToFutureAdapter.Resolver<Any?> {
    fun resolve(completer: FutureCompleter): Any?

    override fun attachCompleter(completer: FutureCompleter): Any? = resolve(completer)
}
