/*
 * Serializes the debug token as a JSON object with the single key debug_token.
 */
package app.request

import org.json.JSONObject

/** The request that trades a debug secret for an App Check token. */
class ExchangeRequest(private val debugToken: String, private val kind: Int) {
    fun toJson(): String = JSONObject().put("debug_token", debugToken).toString()
}
