/*
 * Detects not-responding states and gathers their reports. d keeps the error entry matching this
 * process's id and the not-responding condition. It passes its short message and the main thread's
 * current stack to L.g_2.build with the "anr_log_" prefix, then calls save.
 */
package q9

import android.app.ActivityManager
import android.content.Context
import android.os.Looper
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

/** The ANR detector: on [b], [d] looks for this process not responding and saves one report of each ANR. */
object a_2 {
    @JvmField val b: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
    /**
     * Only the last short message is kept, so the sequence A, A, B, A gives three reports.
     */
    private var lastReported: String? = null

    @JvmField val d = Runnable {
        val manager = Y8.AppContextProvider.getContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // processesInErrorState is null when nothing is in error; the safe call then leaves anr
        // null and nothing happens.
        val anr = manager.processesInErrorState?.firstOrNull {
            it.pid == android.os.Process.myPid() && it.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
        }
        if (anr != null && anr.shortMsg != lastReported) {
            lastReported = anr.shortMsg
            L.g_2.build("anr_log_", anr.shortMsg, Looper.getMainLooper().thread.stackTrace.joinToString("\n")).save()
        }
    }
}

/** The ANR reporting feature: on at most once. */
object c_2 {
    @JvmField val a = AtomicBoolean(false)

    /** Sends the saved ANR reports that are whole. */
    @JvmStatic
    fun a() {
        // A null directory or listing becomes an empty list, so "anr_reports" is still sent, with
        // an empty JSON array.
        val reports = Nd.d_2.o()?.listFiles(lc.g_2(9)).orEmpty().map { L.g_2.T(it) }.filter { it.a() }
        Nd.d_2.L("anr_reports", JSONArray(reports.map { it.toString() }), Y8.d_2(reports, 1))
    }
}
