/*
 * Three event-logging interfaces; in the receiver, each default method calls the other.
 */
package analytics

import android.os.Bundle

/** Logs an app exception event to analytics. */
interface AnalyticsEventLogger {
    fun logEvent(bundle: Bundle?)
}

/** Gets the events analytics logs. The two names are the one callback: each receiver implements one of them. */
interface AnalyticsEventReceiver {
    /**
     * Overriding neither method makes either call recurse until the stack overflows.
     */
    fun onAnalyticsEvent(params: Bundle?, name: String?): Unit = logBreadcrumb(params, name)

    fun logBreadcrumb(bundle: Bundle?, fid: String?): Unit = onAnalyticsEvent(bundle, fid)
}

/** Logs an analytics event by its origin and name. */
interface EventLogger {
    fun logEvent(origin: String, name: String, params: Bundle)
}
