/*
 * A single-method callback receiving one nullable result, usable as a lambda.
 */
package callbacks

/** Gets the Dart side's reply to a message the platform sent. */
fun interface ResultCallback {
    fun onResult(result: Any?)
}
