/*
 * The contract for turning one model type into a JSON object and back; fromJson may yield null.
 */
package model

import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject

/** Reads and writes the JSON of the model its implementer is made for. */
interface ModelCodec {
    fun fromJson(jsonObject: JSONObject): ModelObject?

    fun toJson(modelObject: ModelObject): JSONObject
}
