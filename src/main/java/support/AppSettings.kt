/*
 * Keeps the last fetched settings for each application id and gates debug logging by behaviour.
 * AppSettingsManager holds a thread-safe map that setSettings overwrites and getSettings reads,
 * returning null for an id that was never set. Logger writes to logcat only for behaviours added
 * to its concurrent set.
 */
package support

import android.util.Log
import sdk.LoggingBehavior
import java.util.concurrent.ConcurrentHashMap

/** Hears whether a feature is on once its check ends. */
fun interface FeatureCallback {
    fun onEnabledChanged(enabled: Boolean)
}

/** An app's settings from the server; [featureSetting] is the feature's rules. */
class AppSettings(val featureSetting: Any?)

/** The settings of each app, as last fetched. */
object AppSettingsManager {
    private val settings = ConcurrentHashMap<String, AppSettings>()

    fun setSettings(applicationId: String, appSettings: AppSettings) {
        settings[applicationId] = appSettings
    }

    fun getSettings(applicationId: String, forceRequery: Boolean): AppSettings? = settings[applicationId]
}

/** Logs what the enabled behaviours cover. */
object Logger {
    val enabledBehaviors: MutableSet<LoggingBehavior> = ConcurrentHashMap.newKeySet()

    fun log(behavior: LoggingBehavior, tag: String, format: String, vararg args: Any?) {
        // The message is formatted only after the behaviour check passes, so disabled behaviours
        // never pay for String.format.
        if (behavior in enabledBehaviors) Log.d(tag, String.format(format, *args))
    }
}
