/*
 * Models the analytics connector and the SDK list in which event listeners are registered.
 */
package app.listeners

import app.listenerimpl.HandlerListener

/** The measurement SDK: keeps the event listeners registered with it. */
class MeasurementSdk {
    @JvmField
    val listeners = ArrayList<HandlerListener>()

    /**
     * Appends without a duplicate check, so registering one listener twice keeps two entries.
     */
    fun zzf(listener: HandlerListener) {
        listeners.add(listener)
    }
}

/** The analytics connector over its measurement SDK. */
class ListenerSource(@JvmField val source: MeasurementSdk)
