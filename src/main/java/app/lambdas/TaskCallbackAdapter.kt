/*
 * A success continuation for a token fetch: it stores the token on the controller and continues
 * the chain with the same token.
 */
package app.lambdas

import app.appcheck.AppCheckController
import app.appcheck.AppCheckToken
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/** Caches the token a fetch gave and passes it on. */
class TaskCallbackAdapter(private val controller: AppCheckController, private val kind: Int) : SuccessContinuation<Any?, Any?> {
    override fun then(token: Any?): Task<Any?> {
        // The cast throws for anything that is not an AppCheckToken, null included, before the
        // cache is written.
        controller.cachedToken = token as AppCheckToken
        // An already completed task, so the next step receives the same token at once.
        return Tasks.forResult(token)
    }
}
