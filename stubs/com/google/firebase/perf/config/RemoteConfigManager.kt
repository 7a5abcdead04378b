// Stand-in for Firebase Performance's RemoteConfigManager: when its configs were last fetched; a
// failed fetch is logged and lets the next fetch go at once.
package com.google.firebase.perf.config

import android.util.Log

class RemoteConfigManager {
    @JvmField var lastFetchMillis = 0L

    companion object {
        /** The failure listener of a fetch. */
        @JvmStatic
        fun a(manager: RemoteConfigManager, e: Exception) {
            Log.w("FirebasePerformance", "Call to Remote Config failed: $e. This may cause a degraded experience with Firebase Performance.")
            manager.lastFetchMillis = 0L
        }
    }
}
