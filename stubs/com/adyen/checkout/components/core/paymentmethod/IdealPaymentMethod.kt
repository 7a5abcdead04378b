// Stand-in for the payment SDK's iDEAL payment method details.
package com.adyen.checkout.components.core.paymentmethod

import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * No PaymentMethodDetails base here.
 */
data class IdealPaymentMethod(val type: String?, val checkoutAttemptId: String?, val issuer: String?) : ModelObject()
