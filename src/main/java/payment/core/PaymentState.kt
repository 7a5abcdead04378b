/*
 * Declares what every payment component state exposes: the data to submit and three readiness
 * flags.
 */
package payment.core

import com.adyen.checkout.components.core.PaymentComponentData

/** A payment component's state: its payment data, and whether it can be paid with. */
interface PaymentState {
    val data: PaymentComponentData
    val isInputValid: Boolean
    val isReady: Boolean
    val isValid: Boolean
}
