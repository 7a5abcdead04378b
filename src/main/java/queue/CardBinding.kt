package queue

import items.Converter
import media.Entry
import settings.Config

object CardBinding {
    /** The queued period that plays: none while the player has no timeline, else the head of the queue. */
    fun resolve(session: Any?, items: Converter?, first: Entry?, config: Config?): Any? =
        if ((session as player.Session).currentState() == null) null else items?.firstOrNull() ?: first
}
