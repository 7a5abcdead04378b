package queue

import androidx.media3.common.Timeline
import com.google.common.collect.ImmutableList
import media.Entry

object CardBinding {
    /** The queued period that plays: none while the player has no timeline, else the head of the queue. */
    fun resolve(session: Any?, items: ImmutableList<Any>?, first: Entry?, config: Timeline.Period?): Any? =
        if ((session as player.Session).currentState() == null) null else items?.firstOrNull() ?: first
}
