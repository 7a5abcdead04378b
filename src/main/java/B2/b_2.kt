/*
 * Restores components registered for recreation after a saved-state restore. On the owner's first
 * lifecycle event the observer removes itself and takes the saved list of class names. It then
 * builds each class through its no-argument constructor and hands it the owner.
 */
package B2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/** When the owner is created (its first event), recreates each class that the restarter's provider saved. */
class b_2(private val owner: SavedStateRegistryOwner, private val kind: Int) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Removed before any work, so the restore runs at most once.
        source.lifecycle.removeObserver(this)
        val classes = owner.savedStateRegistry.consumeRestoredStateForKey("androidx.savedstate.Restarter")
            ?.getStringArrayList("classes_to_restore") ?: return
        for (name in classes) {
            val type = Class.forName(name, false, javaClass.classLoader).asSubclass(SavedStateRegistry.AutoRecreated::class.java)
            type.getDeclaredConstructor().apply { isAccessible = true }.newInstance().onRecreated(owner)
        }
    }
}
