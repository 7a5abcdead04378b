/*
 * Tracks one stream's manifest loading: its loader, a stored load error, whether the clock is
 * synced with the network, and the clock offset. A failed time sync is logged and then handled
 * like a finished one by calling refresh. Canceled parsing tasks go to every listener of the
 * session's LoadEventDispatcher. That dispatcher turns each load outcome into one onLoad call with
 * an error and a canceled flag.
 */
package playback

import androidx.media3.exoplayer.upstream.Loader
import android.util.Log
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import loader.ParsingTask
import loading.LoadInfo

/** A stream's session: the [loader] of its manifest and the error it failed with, which the next check throws. */
class StreamSession(@JvmField val loader: Loader) {
    @JvmField
    var pendingError: IOException? = null

    /** Set once the session's clock follows the network time. */
    @JvmField
    var timeSynced = false

    /**
     * Overwrites any earlier error; passing null clears it.
     */
    fun fail(error: IOException?) {
        pendingError = error
    }

    @JvmField
    val eventDispatcher = LoadEventDispatcher()

    /** The server clock's offset from elapsed realtime, once the time is known. */
    @JvmField
    var clockOffsetMs = 0L

    /** Processes the manifest, now that the time is known or can't be; [scheduleRefresh] asks for the next load. */
    fun refresh(scheduleRefresh: Boolean) {
        timeSynced = true
    }

    fun onTimeSyncError(error: IOException) {
        Log.e("DashMediaSource", "Failed to resolve time offset.", error)
        // Even after a failure the session ends up synced, with clockOffsetMs left as it was, 0 if
        // never set.
        refresh(true)
    }

    /**
     * The canceled event carries only the load duration and the task's data type, with no error.
     */
    fun handleCanceled(task: ParsingTask, loadDurationMs: Long) = eventDispatcher.loadCanceled(LoadInfo(loadDurationMs), task.dataType)
}

/** Tells its listeners of a source's loads. */
class LoadEventDispatcher {
    fun interface Listener {
        fun onLoad(info: LoadInfo, dataType: Int, error: IOException?, canceled: Boolean)
    }

    /**
     * Dispatch walks a snapshot of the list, so listeners can be added or removed from another
     * thread or inside onLoad without breaking the loop.
     */
    @JvmField
    val listeners = CopyOnWriteArrayList<Listener>()

    /**
     * The outcomes map to onLoad as follows: completed passes no error and false, error passes
     * both through, and canceled passes no error and true.
     */
    fun loadCompleted(info: LoadInfo, dataType: Int) = listeners.forEach { it.onLoad(info, dataType, null, false) }

    fun loadError(info: LoadInfo, dataType: Int, error: IOException, wasCanceled: Boolean) = listeners.forEach { it.onLoad(info, dataType, error, wasCanceled) }

    fun loadCanceled(info: LoadInfo, dataType: Int) = listeners.forEach { it.onLoad(info, dataType, null, true) }
}
