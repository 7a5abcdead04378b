/*
 * Wraps a Graph API error in an exception whose message is the error's message; ErrorFormatter
 * renders a throwable's full stack trace.
 */
package errors

typealias PluginException = Y8.q_2

/** A Graph API error: its code, type and message. */
class RequestError(@JvmField val errorCode: Int, @JvmField val errorType: String?, private val message: String?) {
    fun errorMessage() = message
}

/** A request the server answered with an error. */
class ApiException(@JvmField val error: RequestError) : PluginException(error.errorMessage())

object ErrorFormatter {
    fun format(e: Throwable) = e.stackTraceToString()
}
