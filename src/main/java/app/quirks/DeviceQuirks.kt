/*
 * A list of quirk objects looked up by class; this device's list is empty.
 */
package app.quirks

/** The quirks that apply to one device. */
class Quirks(private val quirks: List<Any>) {
    /**
     * Returns the first quirk that is an instance of type, subclasses included, or null; with
     * QUIRKS every lookup gives null.
     */
    fun <T> get(type: Class<T>): T? = quirks.firstOrNull { type.isInstance(it) }?.let { type.cast(it) }
}

object DeviceQuirks {
    /** This device has none of the known quirks. */
    @JvmField
    val QUIRKS = Quirks(emptyList())
}
