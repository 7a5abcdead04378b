/*
 * A mutable link in a chain of values, each pointing at the next.
 */
package strings

/** One value of a toString list, and the next. */
class ValueHolder(private val id: Int, private val flags: Byte) {
    var value: Any? = null

    var next: Any? = null
}
