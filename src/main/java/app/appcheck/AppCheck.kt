/*
 * App Check token refresh. ReconnectTask reads the provider from the controller and fetches a
 * token. It runs the success continuation on the controller's success executor and passes failures
 * to a CallbackAdapter built on the scheduler. ReconnectScheduler holds the retry delay and the
 * future of the scheduled attempt, which cancel stops.
 */
package app.appcheck

import app.adapter.CallbackAdapter
import com.google.android.gms.tasks.Task
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture

/**
 * expiresAtMillis is compared with System.currentTimeMillis, so it is epoch milliseconds.
 */
class AppCheckToken(val token: String, val expiresAtMillis: Long)

/** Fetches a new App Check token; the task's result is an [AppCheckToken]. */
fun interface AppCheckProvider {
    fun fetchToken(): Task<Any?>
}

/** A token for the caller: the real one, or a placeholder with the error that made it one. */
class AppCheckTokenResult(override val token: String, override val error: Exception?) : appcheck.TokenResult()

/** Refreshes the controller's token from its provider; after a failure it retries later, backing off. */
class ReconnectScheduler(@JvmField val controller: AppCheckController, @JvmField val executor: ScheduledExecutorService) {
    var delaySeconds = -1L
    var scheduledFuture: ScheduledFuture<*>? = null

    fun cancel() {
        // Only a pending future is cancelled, and a running attempt is not interrupted.
        scheduledFuture?.takeIf { !it.isDone }?.cancel(false)
    }
}

/** One refresh: the token from the provider, cached; a failure schedules the next try. */
class ReconnectTask(private val scheduler: ReconnectScheduler, private val kind: Int) : Runnable {
    /**
     * The provider is read at run time, so each attempt uses whatever provider the controller
     * holds then.
     */
    override fun run() {
        val controller = scheduler.controller
        controller.provider.fetchToken()
            .onSuccessTask(controller.successExecutor, app.lambdas.TaskCallbackAdapter(controller, 23))
            .addOnFailureListener(CallbackAdapter(scheduler, 0))
    }
}
