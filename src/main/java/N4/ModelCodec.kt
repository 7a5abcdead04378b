/*
 * A two-way JSON codec for checkout models, where either direction may return null.
 */
package N4

import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject

/** Reads and writes the JSON of the model its implementer is made for, under the names its implementer uses. */
interface ModelCodec {
    fun parseModel(jsonObject: JSONObject): ModelObject?

    fun toJson(modelObject: ModelObject): JSONObject?
}
