/*
 * Copies an array into a new read-only list in the same order.
 */
package mf

object n_2 {
    @JvmStatic
    fun <T> D(items: Array<out T>): List<T> = items.toList()
}
