/*
 * Snapshot of a payment component's data with its input and readiness flags, whose overall
 * validity comes from a shared check.
 */
package payment.onlinebanking

import com.adyen.checkout.components.core.PaymentComponentData
import payment.core.PaymentState
import payment.util.PaymentStateChecks

data class OnlineBankingJPComponentState(
    override val data: PaymentComponentData,
    override val isInputValid: Boolean,
    override val isReady: Boolean,
) : PaymentState {

    /**
     * Recomputed by PaymentStateChecks on each read, so it follows this instance's current field
     * values.
     */
    override val isValid: Boolean
        get() = PaymentStateChecks.isValid(this)
}
