/*
 * A suspend lambda that sets up a checkout session from values stored in a shared holder and
 * reports the outcome as a sealed success or failure.
 */
package C7

import com.adyen.checkout.sessions.core.CheckoutSession
import com.adyen.checkout.sessions.core.SessionModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import session.SessionHolder

/**
 * Sets up the session that [j] describes (j.a its SessionModel, j.e the SessionHolder that calls the
 * session API). A failure, a refusal by the server included, becomes B7.b_2 instead of a throw. The
 * second argument is the leaked continuation, always null.
 */
class a_2(private val j: Ab.j, @Suppress("UNUSED_PARAMETER") completion: Nothing?) : suspend (CoroutineScope) -> B7.d_2 {
    override suspend fun invoke(scope: CoroutineScope): B7.d_2 =
        try {
            val response = (j.e as SessionHolder).setupSession(j.a as SessionModel)
            // The setup sends no order, so the session has none.
            B7.c_2(CheckoutSession(response, null))
        } catch (e: CancellationException) {
            // Rethrown before the general catch, so cancellation still stops the coroutine instead
            // of turning into a failure result.
            throw e
        } catch (e: Exception) {
            B7.b_2(e)
        }
}
