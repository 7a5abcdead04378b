package model

import org.json.JSONObject

typealias ModelObject = com.adyen.checkout.core.internal.data.model.ModelObject

/** Reads and writes the JSON of the model its implementer is made for. */
interface ModelCodec {
    fun fromJson(jsonObject: JSONObject): ModelObject?

    fun toJson(modelObject: ModelObject): JSONObject
}
