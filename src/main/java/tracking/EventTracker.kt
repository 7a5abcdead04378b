/*
 * Hands logged bundles to the registered receivers on one background thread.
 */
package tracking

import analytics.AnalyticsEventReceiver
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/** Logs the crash reporter's app exception events ("_ae") to analytics, which hands each on to its receivers on its own thread. */
class EventTracker {
    val receivers = CopyOnWriteArrayList<AnalyticsEventReceiver>()

    /**
     * A single thread keeps delivery in logging order and keeps receivers off the caller's thread.
     */
    private val analytics = Executors.newSingleThreadExecutor()

    fun logEvent(bundle: Bundle?) {
        // CopyOnWriteArrayList iterates a snapshot, so receivers may be added or removed during
        // delivery.
        analytics.execute { receivers.forEach { it.onAnalyticsEvent(bundle, "_ae") } }
    }
}
