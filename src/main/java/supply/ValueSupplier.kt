/*
 * A callback that produces one value of any type, possibly null, on demand.
 */
package supply

fun interface ValueSupplier {
    fun get(): Any?
}
