/*
 * Runs Graph API calls over HttpURLConnection. executeAndWait builds the URL from the graph URL
 * setting and the path, and sends the parameters as a query string or as a POST body. Every
 * outcome, failures included, becomes an ApiResponse that also goes to the callback. executeAsync
 * hands the same call to the execute of what Y8.x_2.c() returns.
 */
package sdk

import errors.RequestError
import events.EventDispatcher
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import org.json.JSONObject

enum class HttpMethod { GET, POST }

enum class LoggingBehavior { REQUESTS, APP_EVENTS }

object AppContextProvider {
    fun getApplicationId(): String = Y8.x_2.b()
}

/** A Graph API answer: its JSON, or the error. */
class ApiResponse(val json: JSONObject?, val error: RequestError?)

/** A Graph API request to [path] (the `graph.url` setting points at the server); [callback] gets the answer. */
class ApiRequest(private val accessToken: Any?, val path: String, val parameters: Any?, val method: HttpMethod, private val callback: Callback?) {
    fun interface Callback {
        fun onCompleted(response: ApiResponse)
    }

    fun executeAndWait(): ApiResponse {
        val response = try {
            // Values are URL-encoded but keys are not, so {"fields": "id,name"} gives
            // fields=id%2Cname. Parameters that are not a JSONObject make the cast throw, which
            // ends in an error response.
            val query = (parameters as JSONObject?)?.let { p -> p.keys().asSequence().joinToString("&") { it + "=" + URLEncoder.encode(p.get(it).toString(), "UTF-8") } }
            val base = EventDispatcher.graphUrl + path
            val connection = URL(if (method == HttpMethod.POST || query == null) base else "$base?$query").openConnection() as HttpURLConnection
            connection.requestMethod = method.name
            if (method == HttpMethod.POST && query != null) {
                connection.doOutput = true
                connection.outputStream.use { it.write(query.toByteArray()) }
            }
            val status = connection.responseCode
            // A body that is not JSON throws here and becomes an error response.
            val body = JSONObject((if (status < 400) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() })
            val error = body.optJSONObject("error")
            // Without an error object in the body, a 404 gives RequestError(404, null, null).
            if (status < 400) ApiResponse(body, null) else ApiResponse(null, RequestError(error?.optInt("code", status) ?: status, error?.optString("type"), error?.optString("message")))
        } catch (e: Exception) {
            // Network failures also land here, with code -1 and the exception's class name as the
            // type.
            ApiResponse(null, RequestError(-1, e.javaClass.simpleName, e.message))
        }
        callback?.onCompleted(response)
        return response
    }

    fun executeAsync() = Y8.x_2.c().execute { executeAndWait() }

    override fun toString() = "{Request: path: $path, method: $method, parameters: $parameters}"
}
