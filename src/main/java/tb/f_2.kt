/*
 * An untyped one-argument function interface used as a chaining step.
 */
package tb

/** A step from one value to a future of the next. */
interface f_2 {
    fun apply_2(p1: Any?): Any?
}
