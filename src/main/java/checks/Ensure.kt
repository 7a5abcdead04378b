/*
 * Null checks for provided values that throw NullPointerException with a fixed message; Checks
 * aliases this object.
 */
package checks

object Ensure {
    /** A provided value may not be null. */
    @JvmStatic
    fun <T> notNull(reference: T?): T = reference ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
}

typealias Checks = Ensure
