/*
 * Keeps one shared, ordered registry of event mapping rules.
 */
package eventrules

/** A rule that names an event [name] when an input's key matches one of [keyRules] and its value [valRule]. */
class EventMapping(val keyRules: List<String>, val name: String, val valRule: String) {
    companion object {
        /**
         * A LinkedHashSet keeps insertion order, and equality here is identity, so only the same
         * instance is dropped as a duplicate; all() returns this live set, so changes made through
         * it change the registry.
         */
        private val rules = LinkedHashSet<EventMapping>()

        @JvmStatic
        fun all(): MutableCollection<EventMapping> = rules
    }
}
