/*
 * A single-method supplier of an untyped value, fetched on every call.
 */
package F9

/** Provides a value each time it is asked. */
interface ValueProvider {
    fun get(): Any?
}
