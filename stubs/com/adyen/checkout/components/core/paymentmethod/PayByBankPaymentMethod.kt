// Stand-in for the Adyen checkout SDK's PayByBankPaymentMethod: the details of a pay-by-bank payment, with its bank.
package com.adyen.checkout.components.core.paymentmethod

import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * No PaymentMethodDetails base here.
 */
data class PayByBankPaymentMethod(val type: String?, val checkoutAttemptId: String?, val issuer: String?) : ModelObject()
