/*
 * Bridges a coroutine job to a callback-based future: as the job's completion handler, it settles
 * the future once with the job's outcome.
 */
package f6

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlin.coroutines.cancellation.CancellationException

/** Completes [completer] as [job] ends: with its value, its failure, or cancelled. */
class a_2(private val kind: Int, private val completer: CallbackToFutureAdapter.Completer<Any?>, private val job: Job) : (Throwable?) -> Unit {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun invoke(cause: Throwable?) {
        when (cause) {
            // A null cause means the job finished normally, so it must be a Deferred, and
            // getCompleted returns its value.
            null -> completer.set((job as Deferred<*>).getCompleted())
            is CancellationException -> completer.setCancelled()
            else -> completer.setException(cause)
        }
    }
}
