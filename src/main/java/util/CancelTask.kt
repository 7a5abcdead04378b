/*
 * When run, removes a posted runnable from its handler.
 */
package util

import android.os.Handler
import app.balance.PlatformBridge

/** Runs when a scheduled future is cancelled: takes its task off the handler. */
class CancelTask(private val bridge: PlatformBridge, private val id: Int) : Runnable {
    /**
     * bridge.primary must be the Handler and tertiary the Runnable; removing a runnable that was
     * never posted does nothing.
     */
    override fun run() = (bridge.primary as Handler).removeCallbacks(bridge.tertiary as Runnable)
}
