/*
 * Models playback without decoding anything: a timeline of window durations, and a player whose
 * position comes from the elapsed-real-time clock rather than from ticks. The player stores a
 * snapshot of window, position and the time it was taken. While playWhenReady is true, the current
 * position is the snapshot plus the time since, capped at the window's length. Every change of
 * play state or window takes a new snapshot.
 */
package media

import android.os.SystemClock
import player.PlayerWrapper

/** The windows a player plays one after another, by their durations. */
class Timeline(private val windowDurationsMs: List<Long>) {
    val windowCount: Int get() = windowDurationsMs.size

    /**
     * An index outside the list gives a duration of zero, so a position in an unknown window reads
     * as 0 while playing.
     */
    fun getWindowDurationMs(windowIndex: Int): Long = windowDurationsMs.getOrElse(windowIndex) { 0L }

    /** The window after [windowIndex], or -1 after the last. The windows have no shuffle order of their own. */
    fun getNextWindowIndex(windowIndex: Int, shuffleModeEnabled: Boolean): Int =
        if (windowIndex + 1 < windowCount) windowIndex + 1 else -1
}

/** Where playback stood at [updateTimeMs] (elapsed real time): the window and the position in it. */
class PlaybackInfo(val currentIndex: Int, val positionMs: Long, val updateTimeMs: Long)

/**
 * A player without a renderer: it keeps its timeline, whether it plays when ready, its volume and
 * its position, which moves on with the clock while it plays, up to the end of the window.
 */
class MediaPlayerImpl(var timeline: Timeline) : PlayerWrapper {
    lateinit var playbackInfo: PlaybackInfo
        private set

    override var playWhenReady = false
        set(value) {
            // The position must be taken before the field changes: computed under the old state,
            // pausing freezes it at the moment of the pause, and resuming restarts the clock from
            // it.
            val position = getCurrentPosition()
            playbackInfo = PlaybackInfo(playbackInfo.currentIndex, position, SystemClock.elapsedRealtime())
            field = value
        }

    override var volume = 1f
        set(value) {
            field = value.coerceIn(0f, 1f)
        }

    /** Playback starts at the first window the first time the player is used. */
    fun ensureInitialized() {
        if (!::playbackInfo.isInitialized) playbackInfo = PlaybackInfo(0, 0L, SystemClock.elapsedRealtime())
    }

    fun getCurrentPosition(): Long {
        ensureInitialized()
        val info = playbackInfo
        if (!playWhenReady) return info.positionMs
        // Example: a snapshot of 1000 ms taken at clock 5000 and read at clock 7500 while playing
        // gives 3500, or 3000 if the window lasts 3000 ms.
        val played = info.positionMs + SystemClock.elapsedRealtime() - info.updateTimeMs
        return minOf(played, timeline.getWindowDurationMs(info.currentIndex))
    }

    /**
     * Seeks to the start of a window. An unset index (-1) asks for no seek. The seek command and
     * the repeat flag only tell listeners why the player seeked, and this player has none.
     */
    fun seekTo(windowIndex: Int, seekCommand: Int, isRepeatingCurrentItem: Boolean) {
        ensureInitialized()
        if (windowIndex == -1) return
        playbackInfo = PlaybackInfo(windowIndex, 0L, SystemClock.elapsedRealtime())
    }
}
