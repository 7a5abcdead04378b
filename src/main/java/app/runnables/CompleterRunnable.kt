package app.runnables

import app.futures.FutureCompleter

/** Completes [completer] with no value when run, as a finished void future does. */
class CompleterRunnable(private val completer: FutureCompleter, private val kind: Int) : Runnable {
    override fun run() {
        completer.set(null)
    }
}
