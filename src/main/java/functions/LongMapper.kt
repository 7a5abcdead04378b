/*
 * Declares a single-method mapping from one long to another.
 */
package functions

fun interface LongMapper {
    fun applyAsLong(value: Long): Long
}
