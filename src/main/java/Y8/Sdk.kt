/*
 * Request plumbing around ApiRequest. Settings objects hold the app id, the executor and the
 * auto-logging switch, and a factory builds POST requests. A batch runs its requests on a
 * background thread, and a callback clears sent reports only when the response has no error.
 */
package Y8

import android.os.AsyncTask
import sdk.ApiRequest
import sdk.ApiResponse
import sdk.HttpMethod
import org.json.JSONObject
import java.util.concurrent.Executor

typealias G_2 = ApiRequest

/** An error of the SDK. */
open class q_2(message: String?) : RuntimeException(message)

/** The SDK's settings: the app's id and the executor its requests run on. */
object x_2 {
    @Volatile @JvmStatic var applicationId: String? = null

    @JvmStatic
    fun b(): String = checkNotNull(applicationId) { "A Facebook application ID must be set." }

    @JvmStatic
    fun c(): Executor = AsyncTask.THREAD_POOL_EXECUTOR
}

/** Whether app events are logged without the app asking. */
object S_2 {
    @Volatile @JvmStatic var autoLogAppEventsEnabled = true

    @JvmStatic
    fun c() = autoLogAppEventsEnabled
}

object C_2 {
    @JvmStatic
    fun p(accessToken: Any?, path: String, body: JSONObject, callback: d_2) = ApiRequest(accessToken, path, body, HttpMethod.POST, callback)
}

/** Requests sent together. */
class I_2(requests: List<G_2>) : ArrayList<G_2>(requests)

/** Sends a batch off the main thread. */
@Suppress("DEPRECATION")
class H_2(private val batch: I_2) : AsyncTask<Void, Void, List<ApiResponse>>() {
    /**
     * Each request blocks until answered and runs after the previous one, so the responses keep
     * the batch order.
     */
    override fun doInBackground(vararg params: Void?): List<ApiResponse> = batch.map { it.executeAndWait() }
}

/** Clears the sent reports once the server has taken them: kind 2 one report, any other kind a list of them. */
class d_2(private val reports: Any?, private val kind: Int) : ApiRequest.Callback {
    override fun onCompleted(response: ApiResponse) {
        if (response.error != null) return
        // Kind 2 wraps the single report; otherwise reports must be a List. Items of other types
        // are skipped.
        for (report in if (kind == 2) listOf(reports) else reports as List<*>) {
            when (report) {
                is L.g_2 -> report.clear()
                is t9.a_2 -> report.clear()
            }
        }
    }
}
