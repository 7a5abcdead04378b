package app.utils

import android.util.Log

// The two logger functions of AppUtilsKt.kt that other built files call, while that file stays out
// of the build; with its logLevel at DEBUG both always log. Drop this file when AppUtilsKt.kt builds.

fun logWarningWithThrowable(tag: String, message: String, e: Throwable?) {
    Log.w(tag, message, e)
}

fun logDebug(tag: String, message: String) {
    Log.d(tag, message)
}
