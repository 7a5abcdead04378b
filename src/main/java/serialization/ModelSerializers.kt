/*
 * Null-tolerant wrappers around a model's serializer. A null input returns null without calling
 * the serializer, and lists are mapped element by element, keeping their order.
 */
package serialization

import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONArray
import org.json.JSONObject

/** Reads and writes optional models and lists of models with their serializers; null stays null. */
object ModelSerializers {
    @JvmStatic
    fun <T : ModelObject> deserializeOpt(json: JSONObject?, serializer: ModelObject.Serializer<T>): T? = json?.let { serializer.deserialize(it) }

    @JvmStatic
    fun <T : ModelObject> serializeOpt(model: T?, serializer: ModelObject.Serializer<T>): JSONObject? = model?.let { serializer.serialize(it) }

    /**
     * Behaves exactly like deserializeOpt; serializeObject likewise matches serializeOpt.
     */
    @JvmStatic
    fun <T : ModelObject> deserializeObject(json: JSONObject?, serializer: ModelObject.Serializer<T>): T? = deserializeOpt(json, serializer)

    @JvmStatic
    fun <T : ModelObject> serializeObject(model: T?, serializer: ModelObject.Serializer<T>): JSONObject? = serializeOpt(model, serializer)

    @JvmStatic
    fun <T : ModelObject> deserializeList(array: JSONArray?, serializer: ModelObject.Serializer<T>): List<T>? =
        array?.let { List(it.length()) { i -> serializer.deserialize(it.getJSONObject(i)) } }

    @JvmStatic
    fun <T : ModelObject> serializeList(list: List<T>?, serializer: ModelObject.Serializer<T>): JSONArray? =
        list?.let { models -> JSONArray().also { array -> models.forEach { array.put(serializer.serialize(it)) } } }
}
