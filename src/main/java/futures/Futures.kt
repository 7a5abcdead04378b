/*
 * Declares a success-or-failure callback, and forwards a listenable future's outcome to a
 * completer.
 */
package futures

import com.google.common.util.concurrent.ListenableFuture
import completion.Completer
import java.util.concurrent.ExecutionException

/** What a future's callback gets: its value or its failure. */
interface FutureCallback {
    fun onSuccess(o: Any?)

    fun onFailure(t: Throwable)
}

object Futures {
    /** Completes [completer] as [input] completes, with its value, failure or cancellation. */
    fun propagate(input: ListenableFuture<*>?, completer: Completer?) {
        // With Runnable::run, the listener runs on the thread that completes the input, or at once
        // if the input is already done.
        input!!.addListener({
            try {
                completer!!.set(input.get())
            } catch (e: ExecutionException) {
                // Unwraps the input's own failure from the wrapper that get throws.
                completer!!.setException(e.cause ?: e)
            } catch (e: Throwable) {
                completer!!.setException(e)
            }
        }, Runnable::run)
    }
}
