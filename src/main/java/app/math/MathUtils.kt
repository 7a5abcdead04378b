/*
 * Clamps a value into min..max; constrain(15, 0, 10) gives 10, and when min exceeds max the result
 * is min.
 */
package app.math

object MathUtils {
    fun constrain(value: Long, min: Long, max: Long): Long = maxOf(min, minOf(value, max))
}
