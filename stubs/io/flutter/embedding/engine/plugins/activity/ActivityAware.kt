// Stand-in for Flutter's ActivityAware and ActivityPluginBinding: a plugin's activity attachment.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity
import io.flutter.plugin.common.PluginRegistry

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)

    fun onDetachedFromActivityForConfigChanges()

    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)

    fun onDetachedFromActivity()
}

/**
 * Lacks Flutter's lifecycle, permission-result, user-leave-hint and save-state members and its
 * remove for new-intent listeners.
 */
interface ActivityPluginBinding {
    val activity: Activity

    fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener)

    fun removeActivityResultListener(listener: PluginRegistry.ActivityResultListener)

    fun addOnNewIntentListener(listener: PluginRegistry.NewIntentListener)
}
