/*
 * Small collection helpers: an empty list, a set union, an array-to-list copy, and an alias.
 */
package mf

object A {
    @JvmField val a: List<Nothing> = emptyList()
}

object O {
    @JvmStatic
    fun <T> d(set: Set<T>, items: Iterable<T>): Set<T> = set + items
}

object q {
    @JvmStatic
    fun <T> f(items: Array<out T>): List<T> = items.toList()
}

typealias y = y_2
