/*
 * Casts value to a no-argument function and calls it anew on each access.
 */
package D

object c {
    /** The value of the lazily computed [value] for [property]. */
    @JvmStatic
    fun v(value: Any?, @Suppress("UNUSED_PARAMETER") property: Any?): Any? = (value as () -> Any?)()
}
