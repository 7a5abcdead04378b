/*
 * Single-method callback for one untyped value, usable as a lambda.
 */
package reply

fun interface ReplyCallback {
    fun invoke(value: Any?)
}
