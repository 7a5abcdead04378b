// Stand-in for the Adyen checkout SDK's ModelObject: the base of the API models, each with a JSON serializer.
package com.adyen.checkout.core.internal.data.model

import org.json.JSONArray
import org.json.JSONObject

/**
 * Unlike the SDK's ModelObject, which is Parcelable, this one implements nothing; each model adds
 * Parcelable itself.
 */
abstract class ModelObject {
    interface Serializer<T : ModelObject> {
        fun serialize(model: T): JSONObject

        fun deserialize(jsonObject: JSONObject): T
    }
}

/** The string at [key], or null when the key is missing or JSON null. */
fun JSONObject.stringOrNull(key: String): String? = if (isNull(key)) null else getString(key)

fun <T : ModelObject> JSONObject.objectOrNull(key: String, serializer: ModelObject.Serializer<T>): T? =
    optJSONObject(key)?.let { serializer.deserialize(it) }

fun <T : ModelObject> JSONObject.listOrNull(key: String, serializer: ModelObject.Serializer<T>): List<T>? =
    optJSONArray(key)?.let { array -> List(array.length()) { serializer.deserialize(array.getJSONObject(it)) } }

fun <T : ModelObject> List<T>.toJsonArray(serializer: ModelObject.Serializer<T>): JSONArray =
    JSONArray().also { array -> forEach { array.put(serializer.serialize(it)) } }
