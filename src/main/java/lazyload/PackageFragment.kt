/*
 * A package's class map is built by the given function at most once, on the first read of
 * classesValue. PROPERTIES holds that property as a KProperty.
 */
package lazyload

import kotlin.reflect.KProperty

/** A package's classes by name, computed when first asked for. */
open class PackageFragment(private val name: String, classes: () -> Map<String, Any?>) {
    /**
     * lazy synchronizes by default, so concurrent first readers run the function only once.
     */
    val classesValue: Lazy<Map<String, Any?>> = lazy(classes)

    override fun toString() = "package fragment $name"

    companion object {
        @JvmField
        val PROPERTIES: Array<KProperty<*>> = arrayOf(PackageFragment::classesValue)
    }
}
