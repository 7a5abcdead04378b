/*
 * c0.f returns exactly the value given at construction, unchanged.
 */
package Eg

/** A type projection: [b] gives its type. */
interface U {
    fun b(): Any?
}

/** A type made from another's [f]. */
class c0(private val value: Any?) {
    fun f() = value
}
