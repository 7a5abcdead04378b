// Stand-in for the Adyen checkout SDK's order, status and analytics API models.
package com.adyen.checkout.components.core.internal.data.model

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject

/** A payment method that has paid part of an order. */
data class OrderPaymentMethod(val type: String) : ModelObject() {
    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<OrderPaymentMethod> {
                override fun serialize(model: OrderPaymentMethod): JSONObject = JSONObject().putOpt("type", model.type)

                override fun deserialize(jsonObject: JSONObject) = OrderPaymentMethod(jsonObject.getString("type"))
            }
    }
}

/**
 * Unlike the SDK's models, these carry no SERIALIZER.
 */
data class OrderStatusResponse(val paymentMethods: List<OrderPaymentMethod>, val remainingAmount: Amount?) : ModelObject()

data class StatusResponse(val type: String?, val payload: String?, val resultCode: String?) : ModelObject()

data class AnalyticsSetupRequest(
    val version: String?,
    val channel: String?,
    val platform: String?,
    val locale: String?,
    val component: String?,
    val flavor: String?,
    val level: String?,
    val deviceBrand: String?,
    val deviceModel: String?,
    val referrer: String?,
    val systemVersion: String?,
    val containerWidth: Long?,
    val screenWidth: Int?,
    val paymentMethods: List<String>?,
    val amount: Amount?,
    val sessionId: String?,
) : ModelObject()

data class AnalyticsTrackLog(
    val id: String,
    val timestamp: Long?,
    val component: String?,
    val type: String?,
    val subType: String?,
    val result: String?,
    val target: String?,
    val message: String?,
) : ModelObject()
