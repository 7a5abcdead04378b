/*
 * Turns a finished token fetch into a result. Success wraps the token with no error, while failure
 * gives a fixed placeholder token with the cause wrapped in a FirebaseException. The returned task
 * is always already complete.
 */
package app.extractor

import app.appcheck.AppCheckToken
import app.appcheck.AppCheckTokenResult
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.util.concurrent.CancellationException

/** Turns a token fetch into the caller's result: the token, or the placeholder with the fetch's error. */
class ExtractorCallbacks(private val kind: Int) : Continuation<Any?, Task<Any?>> {
    override fun then(task: Task<Any?>): Task<Any?> = Tasks.forResult(
        if (task.isSuccessful) {
            AppCheckTokenResult((task.result as AppCheckToken).token, null)
        } else {
            // A cancelled task carries no exception, so one is created to describe the
            // cancellation.
            val failure = task.exception ?: CancellationException("The token fetch was cancelled.")
            AppCheckTokenResult("eyJlcnJvciI6IlVOS05PV05fRVJST1IifQ==", FirebaseException(failure.message ?: "", failure))
        }
    )
}
