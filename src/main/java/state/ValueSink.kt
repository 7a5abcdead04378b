/*
 * A callback that takes one value of any type, null included.
 */
package state

fun interface ValueSink {
    fun accept(value: Any?)
}
