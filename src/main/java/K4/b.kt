/*
 * j0, isLoggable and shouldLog all compare a level's priority with the mutable minimum. Y and log
 * write unconditionally, so callers check first.
 */
package K4

import android.util.Log

/** The checkout logger: [b] writes the messages at or above its minimum priority to the Android log. */
class b(var minimumPriority: Int) {
    /**
     * With the default DEBUG minimum, VERBOSE fails while DEBUG, INFO and ERROR pass.
     */
    fun j0(level: a): Boolean = level.priority >= minimumPriority

    fun Y(level: a, tag: String, message: String, throwable: Throwable?) {
        Log.println(level.priority, tag, if (throwable == null) message else message + "\n" + Log.getStackTraceString(throwable))
    }

    fun isLoggable(level: a): Boolean = j0(level)

    fun shouldLog(level: a): Boolean = j0(level)

    fun log(level: a, tag: String, message: String, throwable: Throwable?) = Y(level, tag, message, throwable)

    companion object {
        @JvmField
        val b = b(Log.DEBUG)
    }
}
