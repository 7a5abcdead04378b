/*
 * Tells whether a device has a quirk by type; instances of subclasses of the asked class match
 * too.
 */
package quirks

/** The camera quirks that apply to a device. */
class QuirkSet(private val quirks: List<Any>) {
    fun contains(quirkClass: Class<*>): Boolean = quirks.any { quirkClass.isInstance(it) }
}
