/*
 * Converts between string lists and org.json arrays in both directions, keeping the element order
 * and passing null through as null.
 */
package jsonarray

import org.json.JSONArray

/** A list of strings as a JSON array; null stays null. */
object JsonListCodec {
    @JvmStatic
    fun toJsonArray(list: List<String>?): JSONArray? = list?.let { JSONArray(it) }

    @JvmStatic
    fun fromJsonArray(array: JSONArray?): List<String>? = array?.let { List(it.length()) { i -> it.getString(i) } }
}
