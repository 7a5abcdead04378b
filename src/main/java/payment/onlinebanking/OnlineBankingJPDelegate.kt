/*
 * Payment component that adds no behavior of its own and passes its four collaborators straight to
 * BasePaymentComponent; its companion holds shared constants.
 */
package payment.onlinebanking

import app.delegates.PaymentDelegate
import payment.action.GenericActionDelegate
import payment.actionhandling.ActionHandlingComponent
import payment.component.BasePaymentComponent
import payment.event.ComponentEventHandler
import payment.onlinebanking.provider.OnlineBankingJPProvider

internal class OnlineBankingJPDelegate(
    delegate: PaymentDelegate,
    genericActionDelegate: GenericActionDelegate,
    actionHandlingComponent: ActionHandlingComponent,
    componentEventHandler: ComponentEventHandler,
) : BasePaymentComponent(delegate, genericActionDelegate, actionHandlingComponent, componentEventHandler) {

    companion object {
        /**
         * Built from 0 and two nulls; JvmField exposes it to Java as a static field with no
         * getter.
         */
        @JvmField
        internal val EMPTY_CONFIG = OnlineBankingJPProvider(0, null, null)
        /**
         * Single-entry list holding the type string econtext_online, also exposed as a static
         * field.
         */
        @JvmField
        internal val PAYMENT_METHOD_TYPES = listOf("econtext_online")
    }
}
