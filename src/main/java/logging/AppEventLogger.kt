/*
 * Records events in memory. log appends the event name and its parameters as one pair, in call
 * order.
 */
package logging

import android.content.Context
import android.os.Bundle

/** Logs app events for one application, [applicationId] or else the context's package; it keeps them in order in [events]. */
class AppEventLogger(context: Context, applicationId: String?) {
    @JvmField
    val applicationId: String = applicationId ?: context.packageName

    @JvmField
    val events = ArrayList<Pair<String?, Bundle?>>()

    fun log(parameters: Bundle?, eventName: String?) {
        // Locks on the list itself, so a reader holding the same lock sees a consistent list.
        synchronized(events) { events.add(eventName to parameters) }
    }
}
