/*
 * Wraps a resolvable future and completes a second future when the first is cancelled; a resolver
 * receives the completer and starts the work.
 */
package completion

import androidx.concurrent.futures.ResolvableFuture

/** Completes the future a resolver is given: with a value, a failure, or not at all when it is cancelled. */
class Completer {
    val future: ResolvableFuture<Any?> = ResolvableFuture.create()

    /** Completes when the future is cancelled. */
    val cancellationFuture: ResolvableFuture<Any?>? = ResolvableFuture.create()

    init {
        // The listener runs on the completing thread, and a value or failure leaves the
        // cancellation future pending.
        future.addListener({ if (future.isCancelled) cancellationFuture?.set(null) }, Runnable::run)
    }

    fun set(value: Any?): Boolean = future.set(value)

    fun setException(t: Throwable): Boolean = future.setException(t)
}

/** Starts the work that completes a future, and labels the future. */
interface Resolver {
    fun attachCompleter(completer: Completer): Any
}
