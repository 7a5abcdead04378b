/*
 * Tracks a capture session's state and repeating request, and reports through a future completer
 * whether a repeating request is active. l records the repeating config. f_2 runs as a Runnable
 * and completes with true only when the session is OPENED and l has stored a non-null config;
 * otherwise it completes with false.
 */
package w

import androidx.concurrent.futures.CallbackToFutureAdapter
import java.util.concurrent.Executor

enum class O_2 { INITIALIZED, OPENED, CLOSED }

/** A capture session: its state [j] and session config [f], under the lock [a]; [l] makes [f]'s request the repeating one. */
class Q_2 {
    @JvmField val a = Any()
    @JvmField var j = O_2.INITIALIZED
    @JvmField var f: Any? = null
    @JvmField var repeating: Any? = null

    fun l(config: Any?) {
        repeating = config
    }
}

/** A camera: the executor [c] its work runs on, and its capture [session]. */
class k_2(@JvmField val c: Executor, @JvmField val session: Q_2)

/** Tells whether the camera's session has a repeating request. */
class f_2(private val camera: k_2, private val completer: CallbackToFutureAdapter.Completer<Any?>, private val kind: Int) : Runnable {
    override fun run() {
        completer.set(camera.session.j == O_2.OPENED && camera.session.repeating != null)
    }
}
