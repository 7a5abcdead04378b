// Stand-in for the Adyen checkout SDK's GenericPaymentMethod: the details of a payment method known by its type alone.
package com.adyen.checkout.components.core.paymentmethod

import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * Skips the SDK's PaymentMethodDetails base.
 */
data class GenericPaymentMethod(val type: String?, val checkoutAttemptId: String?, val subtype: String?) : ModelObject()
