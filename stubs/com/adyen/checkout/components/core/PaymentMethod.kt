// Stand-in for the Adyen checkout SDK's PaymentMethod: one payment method the checkout API offers.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONArray
import org.json.JSONObject

data class PaymentMethod(val type: String?, val name: String?, val brands: List<String>?, val brand: String? = null) : ModelObject() {
    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<PaymentMethod> {
                override fun serialize(model: PaymentMethod): JSONObject =
                    JSONObject()
                        .putOpt("type", model.type)
                        .putOpt("name", model.name)
                        .putOpt("brands", model.brands?.let { JSONArray(it) })
                        .putOpt("brand", model.brand)

                override fun deserialize(jsonObject: JSONObject) =
                    PaymentMethod(
                        jsonObject.stringOrNull("type"),
                        jsonObject.stringOrNull("name"),
                        jsonObject.optJSONArray("brands")?.let { brands -> List(brands.length()) { brands.getString(it) } },
                        jsonObject.stringOrNull("brand"),
                    )
            }
    }
}
