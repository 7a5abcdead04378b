/*
 * Message comes before the condition, and is built even when the check passes.
 */
package app.preconditions

object Checks {
    @JvmStatic
    fun checkArgument(message: String, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }
}
