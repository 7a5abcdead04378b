/*
 * Declares a factory that turns a card's encrypted fields into gift card payment details, and a
 * supplier of one flag's default list; EmptyLists aliases the measurement type.
 */
package Aa

import T4.GiftCardDetails
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.paymentmethod.GiftCardPaymentMethod

typealias EmptyLists = measurement.EmptyLists

/** Makes the payment method details of a gift card from its encrypted fields. */
interface GiftCardFactory {
    fun createGiftCardPaymentMethod(paymentMethod: PaymentMethod, details: GiftCardDetails, checkoutAttemptId: String): GiftCardPaymentMethod
}

/** Supplies one measurement flag's value. */
interface Initializer {
    fun getDefaultList(): Any?
}
