// Stand-in for the payment SDK's PaymentComponentData: what a payment request sends, the payment method's details, the order and the amount.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * Not generic, unlike the SDK's class.
 */
data class PaymentComponentData(val paymentMethod: ModelObject?, val order: OrderRequest?, val amount: Amount?)
