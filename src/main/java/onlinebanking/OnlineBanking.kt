/*
 * Models online banking issuers, the selected issuer, and the payment method sent with its issuer.
 */
package onlinebanking

import com.adyen.checkout.core.internal.data.model.ModelObject

/** An issuer of the online banking list. */
data class OnlineBankingItem(val id: String, val name: String) {
    /**
     * Shows the name alone when an item is printed.
     */
    override fun toString() = name
}

class OnlineBankingOutputData(val selectedIssuer: OnlineBankingItem?)

/** Online banking paid through [issuer]. */
data class OnlineBankingPaymentMethod(val type: String?, val issuer: String?) : ModelObject()
