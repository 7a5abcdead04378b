// Stand-in for the Adyen checkout SDK's payment method details: what a payment request says about
// the method paid with. The app's merged codecs read and write their JSON.
package com.adyen.checkout.components.core.paymentmethod

import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * These extend ModelObject directly, whereas the SDK's detail classes extend PaymentMethodDetails
 * and carry a SERIALIZER.
 */
data class CardPaymentMethod(
    val type: String?,
    val checkoutAttemptId: String?,
    val encryptedCardNumber: String?,
    val encryptedExpiryMonth: String?,
    val encryptedExpiryYear: String?,
    val encryptedSecurityCode: String?,
    val encryptedPassword: String?,
    val holderName: String?,
    val storedPaymentMethodId: String?,
    val taxNumber: String?,
    val brand: String?,
    val threeDS2SdkVersion: String?,
    val fundingSource: String?,
) : ModelObject()

data class GiftCardPaymentMethod(
    val type: String?,
    val checkoutAttemptId: String?,
    val encryptedCardNumber: String?,
    val encryptedSecurityCode: String?,
    val encryptedExpiryMonth: String?,
    val encryptedExpiryYear: String?,
    val brand: String?,
) : ModelObject()

data class EPSPaymentMethod(val type: String?, val checkoutAttemptId: String?, val issuer: String?) : ModelObject()

data class OnlineBankingSKPaymentMethod(val type: String?, val checkoutAttemptId: String?, val issuer: String?) : ModelObject()

data class MolpayPaymentMethod(val type: String?, val checkoutAttemptId: String?, val issuer: String?) : ModelObject()

data class SepaPaymentMethod(val type: String?, val checkoutAttemptId: String?, val ownerName: String?, val iban: String?) : ModelObject()

data class PayByBankUSPaymentMethod(val type: String?, val checkoutAttemptId: String?, val storedPaymentMethodId: String?) : ModelObject()

/**
 * Empty here, whereas the SDK's GooglePayPaymentMethod carries the Google Pay token among its
 * fields.
 */
class GooglePayPaymentMethod : ModelObject()
