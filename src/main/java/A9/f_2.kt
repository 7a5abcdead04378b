/*
 * Lets an implementer supply apply_2, to which the transport's apply forwards.
 */
package A9

/** A transport's transformer of events to bytes, under the name the report sender uses. */
interface f_2 : com.google.android.datatransport.Transformer<Any?, Any?> {
    fun apply_2(p1: Any?): Any?

    override fun apply(input: Any?) = apply_2(input)
}
