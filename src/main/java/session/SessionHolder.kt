/*
 * Calls the checkout API's session endpoints through an HTTP client and also holds session JSON.
 * Both calls need the constructor that takes the client. Each call builds a path from the
 * URL-encoded session id and client key, adds a JSON body carrying the session data, and passes
 * both to the client's post.
 */
package session

import app.checkout.support.PaymentDispatcher
import com.adyen.checkout.sessions.core.SessionModel
import com.adyen.checkout.sessions.core.SessionSetupResponse
import com.adyen.checkout.sessions.core.internal.data.model.SessionSetupRequest
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The payment plugin's session holder. Made with no arguments, it keeps the last session's setup
 * response and order as JSON. Made with an HTTP client and a client key, it is the service that
 * calls the checkout API's session endpoints.
 */
class SessionHolder private constructor(private val httpClient: B4.c_2?, private val clientKey: String?) {
    /**
     * The API calls in this class neither read nor set these two fields.
     */
    var sessionSetupResponse: JSONObject = JSONObject()

    var orderResponse: JSONObject? = null

    // The codec of session setup requests.
    private val setupRequestCodec = PaymentDispatcher(17)

    constructor() : this(null, null)

    // The callers pass false for the flag; nothing here depends on it.
    constructor(httpClient: B4.c_2, clientKey: String?, @Suppress("UNUSED_PARAMETER") flag: Boolean) : this(httpClient, clientKey)

    /** Sets up [sessionModel] with the checkout API; a refusal throws the client's HttpErrorException. */
    suspend fun setupSession(sessionModel: SessionModel): SessionSetupResponse {
        // A holder made with no arguments throws IllegalStateException here.
        val httpClient = checkNotNull(httpClient) { "This session holder has no HTTP client" }
        val path = "v1/sessions/" + encode(sessionModel.id) + "/setup?clientKey=" + encode(clientKey.orEmpty())
        // A null sessionData is sent as an empty string; a null result from the codec throws.
        val body = checkNotNull(setupRequestCodec.toJson(SessionSetupRequest(sessionModel.sessionData.orEmpty(), null)))
        // There is no dispatcher change here, so the blocking call runs on the caller's
        // dispatcher, unlike payments, which moves to Dispatchers.IO. Cancellation interrupts the
        // call.
        return runInterruptible { SessionSetupResponse.SERIALIZER.deserialize(httpClient.post(path, body)) }
    }

    /** Pays with [paymentMethod] in [sessionModel]; answers the checkout API's result, whose sessionData the session goes on with. */
    suspend fun payments(sessionModel: SessionModel, paymentMethod: JSONObject): JSONObject {
        val httpClient = checkNotNull(httpClient) { "This session holder has no HTTP client" }
        val path = "v1/sessions/" + encode(sessionModel.id) + "/payments?clientKey=" + encode(clientKey.orEmpty())
        // In org.json, putting a null value removes the key, so with null sessionData the body
        // carries only paymentMethod.
        val body = JSONObject().put("sessionData", sessionModel.sessionData).put("paymentMethod", paymentMethod)
        return withContext(Dispatchers.IO) { runInterruptible { httpClient.post(path, body) } }
    }

    /**
     * URLEncoder turns spaces into +, which suits forms but not paths; for example, "a b+c"
     * encodes to a+b%2Bc and then becomes a%20b%2Bc.
     */
    private fun encode(value: String) = URLEncoder.encode(value, "UTF-8").replace("+", "%20")

    companion object {
        /** The profile store, under the name the profile flush uses. */
        @JvmField val shared = ProfileStore
    }
}
