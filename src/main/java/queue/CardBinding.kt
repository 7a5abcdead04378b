/*
 * Picks the playing queue period. With a timeline and items [p1, p2], the result is p1. An empty
 * or null list falls back to first, and no timeline gives null.
 */
package queue

import androidx.media3.common.Timeline
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId
import com.google.common.collect.ImmutableList

object CardBinding {
    /** The queued period that plays: none while the player has no timeline, else the head of the queue. */
    fun resolve(session: Any?, items: ImmutableList<Any>?, first: MediaPeriodId?, config: Timeline.Period?): Any? =
        if ((session as player.Session).currentState() == null) null else items?.firstOrNull() ?: first
}
