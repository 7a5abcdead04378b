/*
 * Swapping the arguments reverses the natural order, so larger c values sort first.
 */
package F1

/** Orders error reports newest first. */
class c_2(private val kind: Int) : Comparator<t9.a_2> {
    override fun compare(first: t9.a_2, second: t9.a_2) = compareValues(second.c, first.c)
}
