/*
 * Keeps configuration per application context in a weak map, so a context that is no longer
 * referenced drops out with its entry; lookups lock the map.
 */
package n9

import android.content.Context
import java.util.WeakHashMap

/** The configuration in force for one application context. */
class ActiveConfig {
    companion object {
        @JvmStatic
        fun empty() = ActiveConfig()
    }
}

/** Holds the configuration registered for an application context. */
class ConfigRegistry(@JvmField val config: ActiveConfig?) {
    companion object {
        private val registries = WeakHashMap<Context, ConfigRegistry>()

        @JvmStatic
        fun find(context: Context): ConfigRegistry? = synchronized(registries) { registries[context] }
    }
}
