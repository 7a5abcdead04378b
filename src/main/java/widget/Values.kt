/*
 * Two small holders: a mutable value and a read-only number.
 */
package widget

class ValueHolder(@JvmField var value: Any?)

class NumericState(private val value: Number) {
    fun number() = value
}
