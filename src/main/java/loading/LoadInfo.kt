package loading

import java.util.concurrent.atomic.AtomicLong

/** A load as its listeners hear of it: how long it took. */
class LoadInfo(@JvmField val loadDurationMs: Long) {
    companion object {
        /** Where load task ids come from. */
        @JvmField
        val ID_SOURCE = AtomicLong()
    }
}
