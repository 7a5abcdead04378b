// Stand-in for the Adyen checkout SDK's ActionComponentData: the details an action component hands back for the next payment call.
package com.adyen.checkout.components.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONObject

data class ActionComponentData(val paymentData: String?, val details: JSONObject?) : ModelObject() {
    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<ActionComponentData> {
                override fun l(model: ActionComponentData): JSONObject = JSONObject().putOpt("paymentData", model.paymentData).putOpt("details", model.details)

                override fun deserialize(jsonObject: JSONObject) = ActionComponentData(jsonObject.stringOrNull("paymentData"), jsonObject.optJSONObject("details"))
            }
    }
}
