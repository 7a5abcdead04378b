// Stand-in for the Adyen checkout SDK's StatusRequest: asks for a payment's status by its payment data.
package com.adyen.checkout.components.core.internal.data.model

import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * No SERIALIZER, unlike the SDK's.
 */
data class StatusRequest(val paymentData: String?) : ModelObject()
