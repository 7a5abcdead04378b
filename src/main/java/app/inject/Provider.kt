/*
 * A single-method supplier that returns a non-null value on each get.
 */
package app.inject

fun interface Provider {
    fun get(): Any
}
