// Stand-in for FlutterFire App Check's registrar: registers the plugin's library version, which the
// user agent names.
package io.flutter.plugins.firebase.appcheck

import app.adapter.CallbackAdapter
import com.google.firebase.components.ComponentRegistrar
import components.DependencyLookup
import plugins.Plugin

class FlutterFirebaseAppRegistrar : ComponentRegistrar {
    override val components: List<Any?>
        get() = listOf(CallbackAdapter(this, 0))

    companion object {
        const val LIBRARY_NAME = "flutter-fire-appcheck"
        const val LIBRARY_VERSION = "0.3.1"

        /** The library version component. */
        @JvmStatic
        fun a(registrar: FlutterFirebaseAppRegistrar, container: DependencyLookup): Any? = Plugin(LIBRARY_NAME, LIBRARY_VERSION)
    }
}
