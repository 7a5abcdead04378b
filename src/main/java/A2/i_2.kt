/*
 * Concatenates two strings in order, with nothing between them.
 */
package A2

object i_2 {
    @JvmStatic
    fun k(first: String, second: String): String = first + second
}
