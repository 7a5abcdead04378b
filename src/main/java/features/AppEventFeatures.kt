/*
 * Holds two feature toggles as shared volatile state, so a write made on one thread is seen by
 * readers on other threads.
 */
package features

import sdk.AppContextProvider
import support.AppSettingsManager

/** The app events feature that takes its rules from the app's settings once it is on. */
object DefaultFeature {
    @Volatile @JvmStatic var enabled = false
    @Volatile var rules: Any? = null

    fun initialize() {
        // When there is no settings entry, rules is set to null; each call replaces the rules it
        // set before.
        rules = AppSettingsManager.getSettings(AppContextProvider.getApplicationId(), false)?.featureSetting
    }
}

/** The feature that is on once a setting for it was loaded. */
object ConfiguredFeature {
    @Volatile @JvmStatic var setting: Any? = null
    @Volatile @JvmStatic var enabled = false
}
