/*
 * Holds an empty registry list, exposed under two names, and the interface a flag supplier
 * implements.
 */
package measurement

/** The registry of measurement flags; a flag supplier reads it first so that it is set up. */
object EmptyLists {
    @JvmField
    val list: List<Any> = emptyList()

    @JvmField
    val values: List<Any> = list
}

/** Supplies one measurement flag's value. */
interface Initializer {
    val configList: Any
}
