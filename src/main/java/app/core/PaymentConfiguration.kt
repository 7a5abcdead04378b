/*
 * Component parameters whose shared part holds an optional amount.
 */
package app.core

import com.adyen.checkout.components.core.Amount

/** A component's parameters; [shared] are those all components have. */
class PaymentConfiguration(val shared: SharedParams) {
    class SharedParams(val amount: Amount?)
}
