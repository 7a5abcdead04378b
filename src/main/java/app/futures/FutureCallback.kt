/*
 * Receives a future's outcome: its result, or the error that failed it.
 */
package app.futures

interface FutureCallback {
    fun onSuccess(result: Any?)

    fun onFailure(error: Throwable?)
}
