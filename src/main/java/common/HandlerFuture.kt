/*
 * Runs a callable once and passes its value or exception to a completer.
 */
package common

import completion.Completer
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicReference

/** A task scheduled on a handler whose result completes the completer it was given. */
class HandlerFuture(private val callable: Callable<*>) : Runnable {
    val completerRef = AtomicReference<Completer?>()

    override fun run() {
        // getAndSet clears the reference, so only the first run completes the completer; with no
        // completer set, run does nothing.
        val completer = completerRef.getAndSet(null) ?: return
        try {
            completer.set(callable.call())
        } catch (e: Exception) {
            completer.setException(e)
        }
    }
}
