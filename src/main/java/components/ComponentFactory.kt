/*
 * A factory interface and a key type; TypeKey equality follows its class, so two keys for one
 * class match.
 */
package components

/** Makes a component from the components it depends on. */
fun interface ComponentFactory {
    fun create(lookup: DependencyLookup): Any?
}

/** The type a component is asked for by. */
data class TypeKey(val type: Class<*>) {
    companion object {
        @JvmStatic
        fun of(type: Class<*>) = TypeKey(type)
    }
}
