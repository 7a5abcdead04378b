/*
 * Declares the supplier of one measurement flag's value.
 */
package flags

/** Supplies one measurement flag's value. */
interface Initializer {
    fun createValue(): Any
}
