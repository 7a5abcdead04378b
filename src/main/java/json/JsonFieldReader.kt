/*
 * Typed readers for optional fields of an org.json object. Each one checks isNull before calling
 * the typed getter, so a missing key and a JSON null both give null. Lists are read through
 * JsonListCodec.
 */
package json

import jsonarray.JsonListCodec
import org.json.JSONObject

/** Reads optional fields of a JSON object: a missing key or JSON null gives null, a value of another type throws JSONException. */
object JsonFieldReader {
    @JvmStatic
    fun getStringOrNull(key: String, json: JSONObject): String? = if (json.isNull(key)) null else json.getString(key)

    @JvmStatic
    fun readString(key: String, json: JSONObject): String? = getStringOrNull(key, json)

    @JvmStatic
    fun getLongOrNull(key: String, json: JSONObject): Long? = if (json.isNull(key)) null else json.getLong(key)

    @JvmStatic
    fun getIntOrNull(key: String, json: JSONObject): Int? = if (json.isNull(key)) null else json.getInt(key)

    @JvmStatic
    fun getBooleanOrNull(key: String, json: JSONObject): Boolean? = if (json.isNull(key)) null else json.getBoolean(key)

    @JvmStatic
    fun getListOrNull(key: String, json: JSONObject): List<String>? = if (json.isNull(key)) null else JsonListCodec.fromJsonArray(json.getJSONArray(key))
}
