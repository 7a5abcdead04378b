/*
 * Saved-state ViewModel factory that ignores the requested key and class and returns whatever the
 * creator builds from the SavedStateHandle.
 */
package app.common

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

internal class ViewModelFactory(owner: SavedStateRegistryOwner, private val creator: (SavedStateHandle) -> ViewModel) : AbstractSavedStateViewModelFactory(owner, null) {
    /**
     * The cast is unchecked, so a creator result of another class surfaces as a ClassCastException
     * where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = creator(handle) as T
}
