/*
 * Logs a warning with the exception when the reply failed; a success does nothing.
 */
package sequences

import android.util.Log

/** The reply to a message sent to the Dart side: a failure is logged. */
class ResultCallback(private val id: Int) : (Result<Unit>) -> Unit {
    override fun invoke(result: Result<Unit>) {
        result.exceptionOrNull()?.let { Log.w("ResultCallback", "The Dart side did not take the result", it) }
    }
}
