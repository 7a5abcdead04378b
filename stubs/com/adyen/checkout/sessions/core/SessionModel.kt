// Stand-in for the Adyen checkout SDK's SessionModel: a session's id and data as the merchant server created them.
package com.adyen.checkout.sessions.core

import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONObject

data class SessionModel(val id: String, val sessionData: String?) : ModelObject() {
    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<SessionModel> {
                override fun serialize(model: SessionModel): JSONObject = JSONObject().put("id", model.id).putOpt("sessionData", model.sessionData)

                override fun deserialize(jsonObject: JSONObject) = SessionModel(jsonObject.getString("id"), jsonObject.stringOrNull("sessionData"))
            }
    }
}
