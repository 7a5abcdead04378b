// Stand-in for the Adyen checkout SDK's OrderRequest: the order a session or payment belongs to.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject

data class OrderRequest(val pspReference: String, val orderData: String) : ModelObject() {
    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<OrderRequest> {
                override fun serialize(model: OrderRequest): JSONObject =
                    JSONObject().put("pspReference", model.pspReference).put("orderData", model.orderData)

                override fun deserialize(jsonObject: JSONObject) =
                    OrderRequest(jsonObject.getString("pspReference"), jsonObject.getString("orderData"))
            }
    }
}
