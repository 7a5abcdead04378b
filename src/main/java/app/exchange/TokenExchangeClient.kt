/*
 * Gets an App Check token by sending the debug secret to an exchange endpoint. fetchToken starts
 * from an already completed task holding the secret and continues on the executor. exchange POSTs
 * the request as JSON, rejects any status outside 2xx, and turns the answer's ttl into an absolute
 * expiry time.
 */
package app.exchange

import app.adapter.CallbackAdapter
import app.appcheck.AppCheckProvider
import app.appcheck.AppCheckToken
import app.request.ExchangeRequest
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executor
import org.json.JSONObject

/** The debug App Check provider: trades [debugSecret] at the exchange endpoint [url] for a token, on [executor]. */
class TokenExchangeClient(private val url: String, private val debugSecret: String, @JvmField val executor: Executor) : AppCheckProvider {
    override fun fetchToken(): Task<Any?> = Tasks.forResult<Any?>(debugSecret).onSuccessTask(executor, CallbackAdapter(this, 0))

    /** The endpoint answers the token and its time to live, as "3600s". */
    fun exchange(request: ExchangeRequest): AppCheckToken {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/json")
        connection.outputStream.use { it.write(request.toJson().toByteArray()) }
        // Integer division groups statuses by hundreds, so 200 and 204 pass while 301 and 404
        // throw.
        if (connection.responseCode / 100 != 2) throw FirebaseException("Error returned from API. code: " + connection.responseCode)
        val answer = JSONObject(connection.inputStream.bufferedReader().use { it.readText() })
        // The trailing s is dropped and the rest is read as seconds. For example, "3600s" gives
        // 3600.0 × 1000 = 3600000 ms and "0.5s" gives 500 ms.
        val ttlMillis = (answer.getString("ttl").removeSuffix("s").toDouble() * 1000).toLong()
        return AppCheckToken(answer.getString("token"), System.currentTimeMillis() + ttlMillis)
    }
}
