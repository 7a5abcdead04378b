/*
 * Sorts a mutable list in place by a comparator; equal items keep their order.
 */
package mf

object u_2 {
    @JvmStatic
    fun <T> m(list: MutableList<T>, comparator: Comparator<in T>) = list.sortWith(comparator)
}
