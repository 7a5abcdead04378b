/*
 * A single-method interface mapping one untyped value to another.
 */
package nb

/** A step from one value to the next. */
interface v_2 {
    fun apply_2(p1: Any?): Any?
}
