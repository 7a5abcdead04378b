/*
 * Gets one model per owner's store, creating it if needed, that keeps saved-state handles in a
 * string-keyed map.
 */
package androidx.lifecycle

/** The owner's view model that keeps its saved-state handles, made on first use. */
object b0_2 {
    /**
     * The fixed key makes every call for the same owner return the same model, so its handles live
     * as long as that store.
     */
    @JvmStatic
    fun c(owner: ViewModelStoreOwner): Any =
        ViewModelProvider(owner, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = HandlesViewModel() as T
        }).get("androidx.lifecycle.internal.SavedStateHandlesVM", HandlesViewModel::class.java)

    class HandlesViewModel : ViewModel() {
        val handles = mutableMapOf<String, SavedStateHandle>()
    }
}
