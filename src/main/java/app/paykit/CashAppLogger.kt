/*
 * Thin wrappers over android.util.Log at error, verbose and warning levels; a null warning message
 * is logged as the text "null".
 */
package app.paykit

import android.util.Log

class CashAppLogger {
    fun logError(e: Exception?, tag: String?, msg: String) {
        Log.e(tag, msg, e)
    }

    fun logVerbose(tag: String?, msg: String) {
        Log.v(tag, msg)
    }

    fun logWarning(tag: String, msg: String?) {
        Log.w(tag, msg.toString())
    }
}
