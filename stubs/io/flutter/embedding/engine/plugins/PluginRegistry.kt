// Stand-in for Flutter's engine plugin registry: attaches each added plugin to the engine and to
// the activity, and forwards activity results and new intents to the listeners that plugins register.
package io.flutter.embedding.engine.plugins

import android.app.Activity
import android.content.Intent
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry.ActivityResultListener
import io.flutter.plugin.common.PluginRegistry.NewIntentListener

class PluginRegistry(private val pluginBinding: FlutterPlugin.FlutterPluginBinding) {
    private val plugins = LinkedHashMap<Class<out FlutterPlugin>, FlutterPlugin>()
    private var activityBinding: Binding? = null
    private var waitingForReattachment = false

    fun add(plugin: FlutterPlugin) {
        if (has(plugin.javaClass)) return
        plugins[plugin.javaClass] = plugin
        plugin.onAttachedToEngine(pluginBinding)
        val binding = activityBinding
        if (plugin is ActivityAware && binding != null) plugin.onAttachedToActivity(binding)
    }

    fun has(pluginClass: Class<out FlutterPlugin>): Boolean = plugins.containsKey(pluginClass)

    fun get(pluginClass: Class<out FlutterPlugin>): FlutterPlugin? = plugins[pluginClass]

    fun removeAll() {
        detachFromActivity()
        plugins.values.forEach { it.onDetachedFromEngine(pluginBinding) }
        plugins.clear()
    }

    /** After a detach for a configuration change the plugins are reattached, otherwise attached. */
    fun attachToActivity(activity: Activity) {
        // An activity that is already attached is not detached first, as Flutter's registry does
        // before attaching another.
        val binding = Binding(activity)
        activityBinding = binding
        val reattach = waitingForReattachment
        waitingForReattachment = false
        activityAware().forEach { if (reattach) it.onReattachedToActivityForConfigChanges(binding) else it.onAttachedToActivity(binding) }
    }

    fun detachFromActivityForConfigChanges() {
        if (activityBinding == null) return
        waitingForReattachment = true
        activityAware().forEach { it.onDetachedFromActivityForConfigChanges() }
        activityBinding = null
    }

    fun detachFromActivity() {
        if (activityBinding == null) return
        activityAware().forEach { it.onDetachedFromActivity() }
        activityBinding = null
    }

    /** True when a listener took the result. */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean =
        activityBinding?.resultListeners?.toList()?.any { it.onActivityResult(requestCode, resultCode, data) } ?: false

    /**
     * Stops at the first listener that returns true; Flutter's binding hands the intent to every
     * listener.
     */
    fun onNewIntent(intent: Intent) = activityBinding?.newIntentListeners?.toList()?.any { it.onNewIntent(intent) } ?: false

    private fun activityAware() = plugins.values.filterIsInstance<ActivityAware>()

    private class Binding(override val activity: Activity) : ActivityPluginBinding {
        val resultListeners = LinkedHashSet<ActivityResultListener>()
        val newIntentListeners = LinkedHashSet<NewIntentListener>()

        override fun addActivityResultListener(listener: ActivityResultListener) {
            resultListeners.add(listener)
        }

        override fun removeActivityResultListener(listener: ActivityResultListener) {
            resultListeners.remove(listener)
        }

        override fun addOnNewIntentListener(listener: NewIntentListener) {
            newIntentListeners.add(listener)
        }
    }
}
