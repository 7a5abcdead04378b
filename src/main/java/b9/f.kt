/*
 * n returns a read-only list of the given items in the same order.
 */
package b9

object f {
    @JvmStatic
    fun <T> n(items: List<T>): List<T> = items.toList()
}
