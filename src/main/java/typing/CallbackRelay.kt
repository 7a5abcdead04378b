/*
 * Forwards one component event to the payment callback, chosen by the kind the relay was built
 * with.
 */
package typing

import checkout.PaymentComponentCallback
import component.ComponentCallback
import errors.CheckoutException
import util.ComponentError

/** Hands a component's states ([kind] 2), errors (3) and submitted states (4) to its callback. */
class CallbackRelay(private val callback: ComponentCallback, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // The callback must be a PaymentComponentCallback, or invoke throws ClassCastException.
        val target = callback as PaymentComponentCallback
        // Kind 2 passes the state on, and kind 3 needs a CheckoutException, which it wraps as a
        // ComponentError; any other kind, 4 included, goes to onSubmit.
        when (kind) {
            2 -> target.onStateChanged(value)
            3 -> target.onError(ComponentError(value as CheckoutException))
            else -> target.onSubmit(value)
        }
    }
}
