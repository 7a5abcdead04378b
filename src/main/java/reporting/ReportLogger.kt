/*
 * Writes log lines under one tag, each only when Android reports that level enabled for the tag.
 */
package reporting

import android.util.Log

/** The crash reporter's log, under one tag. */
class ReportLogger(private val tag: String) {
    fun debug(message: String) {
        // Android's default level for a tag is INFO, so debug lines show only after the tag's
        // level is lowered.
        if (Log.isLoggable(tag, Log.DEBUG)) Log.d(tag, message)
    }

    fun warn(message: String, throwable: Throwable?) {
        if (Log.isLoggable(tag, Log.WARN)) Log.w(tag, message, throwable)
    }

    companion object {
        @JvmField val DEFAULT = ReportLogger("FirebaseCrashlytics")
    }
}
