/*
 * Copies an iterable to a list, or joins two into a new list.
 */
package mf

object y_2 {
    @JvmStatic
    fun <T> X(items: Iterable<T>): List<T> = items.toList()

    @JvmStatic
    fun <T> L(items: Collection<T>, more: Iterable<T>): List<T> = items + more
}
