/*
 * Posts JSON to the checkout API and returns the parsed answer. Each call opens a fresh
 * connection, which the finally block disconnects whether the call returns or throws.
 */
package B4

import app.error.HttpErrorException
import com.adyen.checkout.core.internal.data.model.ErrorResponseBody
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONException
import org.json.JSONObject

/**
 * The checkout API's HTTP client: posts JSON to paths under [baseUrl]. The Int is the callers'
 * leaked default-argument mask; the client has no optional settings, so it is ignored.
 */
class c_2(private val baseUrl: String, @Suppress("UNUSED_PARAMETER") defaults: Int) {
    /**
     * Posts [body] and returns the JSON answer. Blocks; a non-2xx answer throws HttpErrorException
     * with the status and the server's error body.
     */
    fun post(path: String, body: JSONObject): JSONObject {
        // Trailing slashes on the base are dropped before one is added, so bases 'api' and 'api/'
        // with path 'pay' both give 'api/pay'.
        val connection = URL(baseUrl.trimEnd('/') + "/" + path).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.setRequestProperty("Content-Type", "application/json")
            connection.setRequestProperty("Accept", "application/json")
            // toByteArray encodes UTF-8, and use closes the stream, which ends the body before the
            // status is read.
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            val status = connection.responseCode
            if (status in 200..299) {
                return JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
            }
            // A missing error stream becomes an empty string.
            val errorText = connection.errorStream?.bufferedReader()?.use { it.readText() }.orEmpty()
            val errorBody =
                try {
                    // An empty or non-JSON error body throws JSONException here and leaves
                    // errorBody null.
                    ErrorResponseBody.SERIALIZER.deserialize(JSONObject(errorText))
                } catch (e: JSONException) {
                    null
                }
            // With no parsed message, the text falls back to, for example, 'HTTP 502'.
            throw HttpErrorException(status, errorBody?.message ?: "HTTP $status", errorBody)
        } finally {
            connection.disconnect()
        }
    }

    private companion object {
        const val TIMEOUT_MILLIS = 30_000
    }
}
