/*
 * checkState throws IllegalStateException carrying the message whenever the expression is false.
 */
package checks

object Preconditions {
    fun checkState(message: String?, expression: Boolean) {
        if (!expression) throw IllegalStateException(message)
    }
}
