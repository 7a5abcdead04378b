/*
 * Builds a user agent from library name and version pairs. Components pass their own set, and a
 * process-wide PluginRegistry adds the rest.
 */
package plugins

/** A library's name and version, as the user agent names it. */
data class Plugin(val name: String, val version: String) {
    override fun toString() = "$name/$version"
}

/** The library versions registered outside the components; one for the process. */
class PluginRegistry(private val kind: Int) {
    val plugins: MutableSet<Plugin> = HashSet()

    companion object {
        @JvmStatic var instance: PluginRegistry? = null
    }
}

/** The user agent: the components' and the registry's library versions, sorted and space-separated. */
class PluginSet(private val plugins: Set<*>, private val registry: PluginRegistry?) {
    /**
     * Recomputed on each read. Equal pairs appear once, so b/2 and a/1 give "a/1 b/2". The
     * registry must be non-null when this is read.
     */
    val userAgent: String
        get() = (plugins + registry!!.plugins).map { it.toString() }.sorted().joinToString(" ")
}
