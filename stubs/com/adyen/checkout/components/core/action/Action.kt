// Stand-in for the payment SDK's actions: what a payment call asks the shopper to do next, read from its JSON.
package com.adyen.checkout.components.core.action

import com.adyen.checkout.core.internal.data.model.stringOrNull
import java.io.Serializable
import org.json.JSONObject

open class Action(val type: String?, val paymentData: String?) : Serializable {
    object SERIALIZER {
        fun deserialize(jsonObject: JSONObject): Action {
            val type = jsonObject.stringOrNull("type")
            val paymentData = jsonObject.stringOrNull("paymentData")
            // An unknown type gives a plain Action here, whereas the SDK's serializer throws a
            // CheckoutException.
            return when (type) {
                "redirect" -> RedirectAction(type, paymentData, jsonObject.stringOrNull("url"))
                "threeDS2" -> Threeds2Action(type, paymentData, jsonObject.stringOrNull("token"), jsonObject.stringOrNull("subtype"))
                else -> Action(type, paymentData)
            }
        }
    }
}

class RedirectAction(type: String?, paymentData: String?, val url: String?) : Action(type, paymentData)

class Threeds2Action(type: String?, paymentData: String?, val token: String?, val subtype: String?) : Action(type, paymentData)
