// Stand-in for Flutter's PluginRegistry: the listener types that plugins hand to their activity binding.
package io.flutter.plugin.common

import android.content.Intent

/**
 * Lacks Flutter's RequestPermissionsResultListener and its other listener types.
 */
interface PluginRegistry {
    fun interface ActivityResultListener {
        fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean
    }

    fun interface NewIntentListener {
        fun onNewIntent(intent: Intent): Boolean
    }
}
