/*
 * Once sdkInitialize sets the volatile flag, every thread sees it; nothing clears it.
 */
package appevents

/** Whether the app-events SDK has been initialized: app events are logged only after that. */
object SdkState {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun isInitialized() = initialized

    @JvmStatic
    fun sdkInitialize() {
        initialized = true
    }
}
