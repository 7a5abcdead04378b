/*
 * Compares values deeply: [1,[2]] equals [1,[2]], while arrays compare by identity.
 */
package util

object JsonFieldReader {
    /** Lists are equal when their elements are, element by element; other values by equals. */
    fun deepEquals(a: Any?, b: Any?): Boolean =
        if (a is List<*> && b is List<*>) a.size == b.size && a.indices.all { deepEquals(a[it], b[it]) } else a == b
}
