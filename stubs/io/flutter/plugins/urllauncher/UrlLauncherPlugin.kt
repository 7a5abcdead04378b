// Stand-in for url_launcher's plugin class: sets up the app's url launcher on the engine's
// messenger and hands it the attached activity.
package io.flutter.plugins.urllauncher

import app.balance.PlatformBridge
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

class UrlLauncherPlugin : FlutterPlugin, ActivityAware {
    private var urlLauncher: PlatformBridge? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        val launcher = PlatformBridge(binding.applicationContext)
        urlLauncher = launcher
        PlatformBridge.setUpUrlLauncherChannels(binding.binaryMessenger, launcher)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        PlatformBridge.setUpUrlLauncherChannels(binding.binaryMessenger, null)
        urlLauncher = null
    }

    // The url launcher keeps its activity in its third slot.
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        urlLauncher?.tertiary = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() = onDetachedFromActivity()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) = onAttachedToActivity(binding)

    override fun onDetachedFromActivity() {
        urlLauncher?.tertiary = null
    }
}
