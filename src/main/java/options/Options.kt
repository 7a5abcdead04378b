/*
 * Collects capture options with priorities in a builder, then freezes a copy of them as Options.
 */
package options

enum class Priority { ALWAYS_OVERRIDE, HIGH_PRIORITY_REQUIRED, REQUIRED, OPTIONAL }

/** Capture options being put together: each option's value and priority. */
class OptionsBuilder private constructor() {
    val values = LinkedHashMap<Any, Pair<Priority, Any?>>()

    fun insert(option: Any, value: Any?) = insertWithPriority(option, Priority.OPTIONAL, value)

    fun insertWithPriority(option: Any, priority: Priority, value: Any?) {
        // Setting an option again replaces its value and priority but keeps its first position in
        // the map.
        values[option] = priority to value
    }

    companion object {
        @JvmStatic
        fun create() = OptionsBuilder()
    }
}

/** Capture options as built. */
class Options private constructor(val values: Map<Any, Pair<Priority, Any?>>) {
    companion object {
        @JvmStatic
        fun from(builder: OptionsBuilder) = Options(LinkedHashMap(builder.values))
    }
}
