/*
 * Checks a provided value: null fails with an IllegalStateException that states the rule.
 */
package ka

object b_2 {
    /** A provided value, which must not be null. */
    @JvmStatic
    fun h(value: Any?): Any = checkNotNull(value) { "Cannot return null from a non-@Nullable @Provides method" }
}
