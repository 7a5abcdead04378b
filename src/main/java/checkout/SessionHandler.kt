/*
 * Each payment call sends the latest session data, and the sessionData in the response replaces it
 * for the next call. Every finished attempt publishes an outcome to the shared drop-in bus, with
 * failures published as null.
 */
package checkout

import api.SessionApi
import app.checkout.codec.CheckoutCodec
import bridge.DropInEventBus
import com.adyen.checkout.sessions.core.SessionModel
import component.PaymentOutcome
import errors.CheckoutException
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import payment.core.PaymentState
import signals.ConsumableEvent

/** Runs a session's calls through [sessionApi] and keeps its latest session data. */
class SessionHandler(
    val sessionApi: SessionApi,
    val sessionModel: SessionModel,
    val isFlowTakenOver: Boolean,
    val analyticsManager: Any,
) {
    /**
     * Starts from the model's session data, which may be null, and sessionData filters nulls out
     * so collectors see only values that are set.
     */
    private val data = MutableStateFlow(sessionModel.sessionData)

    val sessionData = data.filterNotNull()

    /**
     * Pays with the card details of [state] in the session, which goes on with the answer's session data. The outcome goes to the
     * session drop-in service; a failed call gives no outcome.
     */
    suspend fun submitPayment(state: PaymentState) {
        val outcome =
            try {
                // paymentMethod!! throws NullPointerException when the state has no payment
                // method. That exception isn't caught, so nothing is emitted in that case.
                val response = sessionApi.payments(SessionModel(sessionModel.id, data.value), CheckoutCodec(19).toJson(state.data.paymentMethod!!))
                // If the response has no sessionData, the current value is kept.
                data.value = response.optString("sessionData", data.value)
                PaymentOutcome(true, response.optString("resultCode"))
            } catch (e: CheckoutException) {
                null
            } catch (e: IOException) {
                null
            }
        // Emits on success and on a caught failure, wrapping null for the failure. paymentOutcomes
        // replays the last event, so a later subscriber still receives it.
        DropInEventBus.paymentOutcomes.emit(ConsumableEvent(outcome))
    }
}
