/*
 * Names the component callback type and defines a state that is always ready with valid input.
 * Overall validity is asked of PaymentStateChecks each time isValid is read.
 */
package app.payment

import com.adyen.checkout.components.core.PaymentComponentData
import payment.util.PaymentStateChecks

typealias PaymentCallback = events.ComponentCallback

/** The state of a component that needs no input, such as iDEAL without an issuer list: always valid. */
class PaymentState(override val data: PaymentComponentData) : payment.core.PaymentState {
    override val isInputValid = true
    override val isReady = true
    override val isValid get() = PaymentStateChecks.isValid(this)
}
