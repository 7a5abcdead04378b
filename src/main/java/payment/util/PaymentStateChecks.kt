/*
 * Stateless helper holding one validity rule that any PaymentState implementation can reuse.
 */
package payment.util

import payment.core.PaymentState

object PaymentStateChecks {
    /** A state is valid once its input is valid and the component is ready. */
    fun isValid(state: PaymentState) = state.isInputValid && state.isReady
}
