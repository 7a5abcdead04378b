/*
 * Service helpers: an interface for one call on a bound binder, and a shared error logger tagged
 * Auth that formats its message with String.format.
 */
package app.auth

import android.os.IBinder
import android.util.Log

/** Runs one call on a bound service's binder. */
fun interface ServiceCall {
    fun callService(binder: IBinder): Any?
}

class AuthLogger(private val tag: String) {
    fun error(format: String, args: Array<Any?>) {
        Log.e(tag, String.format(format, *args))
    }
}

object AuthLog {
    @JvmField
    val logger = AuthLogger("Auth")
}
