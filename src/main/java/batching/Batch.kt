/*
 * Collects entries and, on each process call, hands a snapshot of them to handler.
 */
package batching

/** Entries gathered to be handled together: [process] hands them to [handler] with the settings and starts anew. */
class Batch(private val handler: (List<Any?>, Any?) -> Unit) {
    @JvmField val entries = ArrayList<Any?>()

    fun process(settings: Any?) {
        // The list is copied and cleared before handler runs, so entries added from handler go to
        // the next batch.
        val taken = ArrayList(entries)
        entries.clear()
        handler(taken, settings)
    }
}
