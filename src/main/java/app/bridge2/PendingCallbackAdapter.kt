package app.bridge2

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

// CallbackAdapter's role that AppUtilsKt.kt calls (kind 8: a Deferred completes the future), while
// CallbackAdapter.kt stays out of the build. Drop this file when CallbackAdapter.kt builds.
class CallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : CallbackToFutureAdapter.Resolver<Any?> {
    @OptIn(ExperimentalCoroutinesApi::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any {
        val job = target as Deferred<*>
        job.invokeOnCompletion { cause ->
            when (cause) {
                null -> completer.set(job.getCompleted())
                is CancellationException -> completer.setCancelled()
                else -> completer.setException(cause)
            }
        }
        return "Deferred.asListenableFuture"
    }
}
