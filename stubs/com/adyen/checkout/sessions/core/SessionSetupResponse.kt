// Stand-in for the Adyen checkout SDK's SessionSetupResponse: the checkout API's answer to a session setup.
package com.adyen.checkout.sessions.core

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.objectOrNull
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONObject

/**
 * Maps the setup response to JSON, keeping the payment methods under the key paymentMethods;
 * reading throws a JSONException when id or sessionData is missing, since both use getString.
 */
data class SessionSetupResponse(
    val id: String,
    val sessionData: String,
    val amount: Amount?,
    val expiresAt: String?,
    val paymentMethodsApiResponse: PaymentMethodsApiResponse?,
) : ModelObject() {
    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<SessionSetupResponse> {
                override fun serialize(model: SessionSetupResponse): JSONObject =
                    JSONObject()
                        .put("id", model.id)
                        .put("sessionData", model.sessionData)
                        .putOpt("amount", model.amount?.let { Amount.SERIALIZER.serialize(it) })
                        .putOpt("expiresAt", model.expiresAt)
                        .putOpt("paymentMethods", model.paymentMethodsApiResponse?.let { PaymentMethodsApiResponse.SERIALIZER.serialize(it) })

                override fun deserialize(jsonObject: JSONObject) =
                    SessionSetupResponse(
                        jsonObject.getString("id"),
                        jsonObject.getString("sessionData"),
                        jsonObject.objectOrNull("amount", Amount.SERIALIZER),
                        jsonObject.stringOrNull("expiresAt"),
                        jsonObject.objectOrNull("paymentMethods", PaymentMethodsApiResponse.SERIALIZER),
                    )
            }
    }
}
