/*
 * Accepts a reply outcome and drops it, success or failure alike.
 */
package replies

/** Takes the outcome of a call to the Dart side whose answer nothing waits for. */
class ReplyHandler(private val kind: Int) : (Result<Unit>) -> Unit {
    override fun invoke(outcome: Result<Unit>) = Unit
}
