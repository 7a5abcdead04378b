/*
 * Exposes one shared Quirks instance built from an empty list.
 */
package camera

import app.quirks.Quirks

/** The camera2 quirks of this device: it has none. */
object QuirkStore {
    @JvmField
    val quirks = Quirks(emptyList())
}
