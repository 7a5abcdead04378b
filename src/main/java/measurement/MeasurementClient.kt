/*
 * Registers event listeners in a copy-on-write list, which readers may iterate while more are
 * added; duplicates are kept.
 */
package measurement

import java.util.concurrent.CopyOnWriteArrayList

/** The measurement SDK's client; it keeps the listeners registered for its events. */
class MeasurementClient {
    @JvmField
    val listeners = CopyOnWriteArrayList<Any>()

    /** Registers a listener for measurement events. */
    fun zzf(listener: Any) {
        listeners.add(listener)
    }
}
