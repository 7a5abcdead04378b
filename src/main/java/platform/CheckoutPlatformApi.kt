/*
 * Answers the host's request to create a checkout session. createSession returns at once and runs
 * a SessionCreationJob in the activity's lifecycle scope. The job is given this API, the optional
 * configuration and the reply callback.
 */
package platform

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.payments.flutter.SessionCreationJob
import kotlinx.coroutines.launch
import payment.card.model.CheckoutPlatformInterface
import payment.card.model.SessionDTO
import payment.card.model.SessionReplyCallback
import session.SessionHolder

/** The checkout host API: creates sessions for the activity and keeps the last one in [sessionHolder]. */
class CheckoutPlatformApi(val activity: FragmentActivity, val sessionHolder: SessionHolder) : CheckoutPlatformInterface {
    override fun createSession(sessionId: String, sessionData: String, configuration: Any?, callback: (Result<SessionDTO>) -> Unit) {
        // lifecycleScope uses the main dispatcher and is cancelled when the activity is destroyed,
        // so the job runs on the main thread and stops with the activity.
        activity.lifecycleScope.launch {
            // The job throws for a configuration it refuses; that failure is the caller's reply.
            try {
                SessionCreationJob(sessionId, sessionData, this@CheckoutPlatformApi, configuration, callback as SessionReplyCallback).run()
            } catch (exception: Exception) {
                callback(Result.failure(exception))
            }
        }
    }
}
