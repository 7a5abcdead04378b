/*
 * A Guava Function that ignores its input and always returns null.
 */
package A

import com.google.common.base.Function

/** Drops a future's value: what is left is that it completed. */
class h_2(private val kind: Int) : Function<Any?, Any?> {
    override fun apply(input: Any?): Any? = null
}
