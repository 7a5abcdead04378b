// Stand-in for the Adyen checkout SDK's PaymentMethodsApiResponse: the payment methods a session offers.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.listOrNull
import com.adyen.checkout.core.internal.data.model.toJsonArray
import org.json.JSONObject

/**
 * Carries no storedPaymentMethods, unlike the SDK's response.
 */
data class PaymentMethodsApiResponse(val paymentMethods: List<PaymentMethod>?) : ModelObject() {
    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<PaymentMethodsApiResponse> {
                override fun serialize(model: PaymentMethodsApiResponse): JSONObject =
                    JSONObject().putOpt("paymentMethods", model.paymentMethods?.toJsonArray(PaymentMethod.SERIALIZER))

                override fun deserialize(jsonObject: JSONObject) =
                    PaymentMethodsApiResponse(jsonObject.listOrNull("paymentMethods", PaymentMethod.SERIALIZER))
            }
    }
}
