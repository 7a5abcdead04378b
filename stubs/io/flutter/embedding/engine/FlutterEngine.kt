// Stand-in for Flutter's FlutterEngine: the messenger and plugin registry of one app run, without
// a Dart VM or a renderer.
package io.flutter.embedding.engine

import android.content.Context
import app.balance.PlatformBridge
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.PluginRegistry

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()

    val flutterJNI = FlutterJNI()

    /** The system channels whose handlers the app holds. */
    val accessibilityChannel = PlatformBridge(dartExecutor, flutterJNI)

    val plugins = PluginRegistry(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor))

    /** The engine's plugin registry is also where the activity is attached. */
    val activityControlSurface: PluginRegistry get() = plugins

    fun destroy() = plugins.removeAll()
}
