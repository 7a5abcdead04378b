/*
 * Returns a new list, so later changes to items don't reach it.
 */
package Ng

object m {
    @JvmStatic
    fun <T> d(items: List<T>): List<T> = items.toList()
}
