/*
 * Keeps an in-memory log for one app run and has two stream helpers. A LogWriteTask appends one
 * line to its controller's shared list each time it runs, so lines appear in the order the tasks
 * run. IoUtils reads a whole stream as text and closes resources without letting an IOException
 * escape.
 */
package crashlytics

import android.util.Log
import java.io.Closeable
import java.io.IOException
import java.io.InputStream
import java.util.Collections
import java.util.concurrent.ExecutorService

/** Takes breadcrumbs into the log of [controller]. */
class BreadcrumbReceiver(@JvmField val controller: CrashlyticsController)

/** The log of one app run, which started at [startTimeMillis]; writes to it run on [taskQueues]. */
class CrashlyticsController(@JvmField val startTimeMillis: Long, @JvmField val taskQueues: TaskQueues) {
    /** The lines written so far, each the time since the start in milliseconds and the message. */
    @JvmField
    val log: MutableList<String> = Collections.synchronizedList(ArrayList())
}

class TaskQueues(@JvmField val common: ExecutorService)

/** Writes [message] to the controller's log at [timestamp]; kind 0 is that role. */
class LogWriteTask(private val controller: CrashlyticsController, private val timestamp: Long, private val message: String, kind: Int) : Runnable {
    override fun run() {
        // A timestamp of 1500 with the message "tap" is stored as "1500 tap".
        controller.log.add("$timestamp $message")
    }
}

object IoUtils {
    /**
     * The text is decoded as UTF-8, the Kotlin default, and the stream is left open.
     */
    @JvmStatic
    fun streamToString(stream: InputStream): String = stream.bufferedReader().readText()

    @JvmStatic
    fun closeOrLog(closeable: Closeable?, message: String) {
        // A null closeable is skipped; an IOException from close is logged under the
        // FirebaseCrashlytics tag with the message, while other exceptions still propagate.
        try {
            closeable?.close()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", message, e)
        }
    }
}
