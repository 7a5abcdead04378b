/*
 * Small integer helpers: a constant zero, an identity, a wrapped difference and a product plus
 * three sums.
 */
package androidx.lifecycle

/** Int helpers shared by the code's obfuscated parts. */
object f0_2 {
    @JvmStatic
    fun a(): Int = 0

    @JvmStatic
    fun b(value: Int): Int = value

    /** Moves a column one step within a row of width [width]: (column + width - step) mod width. */
    @JvmStatic
    fun x(column: Int, width: Int, step: Int, modulus: Int): Int = (column + width - step) % modulus

    /**
     * Example: a=2, b=3, c=1, d=1, e=1 gives 6+1+1+1 = 9.
     */
    @JvmStatic
    fun y(a: Int, b: Int, c: Int, d: Int, e: Int): Int = a * b + c + d + e
}
