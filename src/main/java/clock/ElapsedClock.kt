/*
 * Holds shared start-time state as static fields for Java callers; now reads milliseconds since
 * boot, including deep sleep.
 */
package clock

import android.os.SystemClock

/** The process's start time on the elapsed-realtime clock, recorded once. */
object ElapsedClock {
    @JvmField
    val lock = Any()

    @JvmField
    val stateLock = Any()

    @JvmField
    var started = false

    @JvmField
    var startTime = 0L

    @JvmStatic
    fun now(): Long = SystemClock.elapsedRealtime()
}
