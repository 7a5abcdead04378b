/*
 * Holds what an analytics collector needs to follow the player's media period queue. The collector
 * pairs a Session, whose current state stands for the timeline, with a QueueTracker of untyped
 * slots.
 */
package player

/** The analytics collector's hold on the player: the player [Collector.session] and the tracker of its media period queue. */
class RequestBinder(@JvmField val collector: Collector) {
    class Collector(@JvmField val session: Session, @JvmField val tracker: QueueTracker)
}

/** The player whose state the queue follows; its current state is its timeline. */
fun interface Session {
    fun currentState(): Any?
}

/** The player's media period queue: its items, the first and the selected one, the one playing, and the timeline it was last updated for. */
class QueueTracker {
    @JvmField var items: Any? = null
    @JvmField var first: Any? = null
    @JvmField var selected: Any? = null
    @JvmField var current: Any? = null
    @JvmField var config: Any? = null
    @JvmField var state: Any? = null

    /**
     * Only the stored state changes; items, first, selected, current and config keep their values.
     */
    fun update(state: Any?) {
        this.state = state
    }
}
