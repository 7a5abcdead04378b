/*
 * Chains into uncaught exception handling. It builds a "crash_log_" record from the throwable's
 * text and stack trace and calls save, then passes control on.
 */
package r9

/** Saves a crash report of each uncaught exception, then hands it to the handler it replaced. */
class a_2(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, e: Throwable) {
        L.g_2.build("crash_log_", e.toString(), e.stackTraceToString()).save()
        // With no previous handler, the exception goes no further after the save call.
        previous?.uncaughtException(thread, e)
    }

    companion object {
        @JvmField val b = Any()
        @JvmStatic var c: a_2? = null
    }
}
