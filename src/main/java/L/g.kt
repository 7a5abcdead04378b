/*
 * Casts the untyped scope and returns its descriptors collection as it comes.
 */
package L

object g {
    /** The members of [scope]; the filter is not used and the Int is the leaked default-argument mask. */
    @JvmStatic
    fun O(scope: Any?, @Suppress("UNUSED_PARAMETER") kindFilter: Any?, @Suppress("UNUSED_PARAMETER") defaults: Int): Collection<*> = (scope as xg.n).descriptors()
}
