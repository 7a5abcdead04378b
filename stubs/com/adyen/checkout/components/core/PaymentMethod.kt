// Stand-in for the Adyen checkout SDK's PaymentMethod: one payment method the checkout API offers.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONArray
import org.json.JSONObject

/**
 * Here configuration is a nested two-field class, whereas the SDK's PaymentMethod uses the
 * package's Configuration and also carries issuers and details.
 */
data class PaymentMethod(
    val type: String?,
    val name: String?,
    val brands: List<String>?,
    val brand: String? = null,
    val configuration: Configuration? = null,
) : ModelObject() {
    /** The merchant's ids for a wallet payment method such as Google Pay. */
    data class Configuration(val merchantId: String?, val gatewayMerchantId: String?)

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
                        .putOpt("configuration", model.configuration?.let { JSONObject().putOpt("merchantId", it.merchantId).putOpt("gatewayMerchantId", it.gatewayMerchantId) })

                override fun deserialize(jsonObject: JSONObject) =
                    PaymentMethod(
                        jsonObject.stringOrNull("type"),
                        jsonObject.stringOrNull("name"),
                        jsonObject.optJSONArray("brands")?.let { brands -> List(brands.length()) { brands.getString(it) } },
                        jsonObject.stringOrNull("brand"),
                        jsonObject.optJSONObject("configuration")?.let { Configuration(it.stringOrNull("merchantId"), it.stringOrNull("gatewayMerchantId")) },
                    )
            }
    }
}
