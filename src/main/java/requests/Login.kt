/*
 * Checks login answers and passes them to callbacks: the web handler reports through one callback
 * with an optional error, and the native handler through separate result and failure callbacks.
 * Both install methods run the same check, which throws on a bad answer and returns nothing
 * otherwise.
 */
package requests

import android.os.Bundle
import errors.ApiException
import errors.PluginException
import errors.RequestError

/** A login request of the app [applicationId]. */
class Request(val applicationId: String)

/** Checks a login's answer: an error in it, or no access token, fails the login. */
private fun check(bundle: Bundle?) {
    /**
     * An error_code that is missing or not a number becomes -1; for example, code "abc" gives
     * RequestError(-1, error, message).
     */
    bundle?.getString("error")?.let { throw ApiException(RequestError(bundle.getString("error_code")?.toIntOrNull() ?: -1, it, bundle.getString("error_message"))) }
    /**
     * A null bundle skips the error check above and throws here.
     */
    if (bundle?.getString("access_token") == null) throw PluginException("The login answered no access token.")
}

/** Ends a web login: [onReply] gets its answer, or why it failed. */
class PluginHandler(private val onReply: (Request?, Bundle?, PluginException?) -> Unit) {
    fun install(request: Request?, bundle: Bundle?) = check(bundle)

    fun reply(request: Request?, bundle: Bundle?, error: PluginException?) = onReply(request, bundle, error)
}

/** Ends a login in the native app: [onResult] gets its answer, [onFail] its error's type, message and code. */
class ChannelHandler(private val onResult: (Request?, Bundle?) -> Unit, private val onFail: (Request?, String?, String?, String?) -> Unit) {
    fun install(request: Request?, bundle: Bundle?) = check(bundle)

    fun transmit(request: Request?, bundle: Bundle?) = onResult(request, bundle)

    fun fail(request: Request?, type: String?, message: String?, code: String?) = onFail(request, type, message, code)
}
