/*
 * Gets the application context from ActivityThread, and keeps one shared AppStateStore in a static
 * slot.
 */
package appstate

import android.app.ActivityThread
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import config.ConfigFactory

/** The context of the running application. */
object AppContextProvider {
    @JvmStatic
    fun getApplicationContext(): Context = ActivityThread.currentApplication()
}

/** The app's shared state, announced through local broadcasts and kept through its cache. */
class AppStateStore(@JvmField val broadcasts: LocalBroadcastManager, @JvmField val cache: ConfigFactory) {
    companion object {
        /**
         * instance starts null; a store set here is visible to every thread through the volatile
         * field.
         */
        @JvmStatic
        @Volatile
        var instance: AppStateStore? = null
    }
}
