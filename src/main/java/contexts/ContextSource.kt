/*
 * A single call hands out whatever context an implementation holds, possibly null.
 */
package contexts

/** Provides the context it holds. */
interface ContextSource {
    fun provide(): Any?
}
