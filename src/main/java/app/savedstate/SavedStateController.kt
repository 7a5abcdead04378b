/*
 * Restores and saves the registry state kept on owner. performRestore unwraps the nested bundle
 * into owner.f once, before the lifecycle reaches STARTED. performSave writes owner.f plus each
 * provider's output back under the same key.
 */
package app.savedstate

import android.os.Bundle

import androidx.lifecycle.Lifecycle
import androidx.savedstate.SavedStateRegistry

class SavedStateController(val owner: C2.a_2) {
    val registry: SavedStateRegistry = owner.a.savedStateRegistry

    fun performRestore(savedState: Bundle?) {
        if (!owner.e) {
            this.owner.a()
        }

        // STARTED and RESUMED both fail here, so only lifecycle states below STARTED allow a
        // restore.
        if (owner.a.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            throw IllegalStateException(
                "performRestore cannot be called when owner is " + owner.a.lifecycle.currentState,
            )
        }
        if (!(owner.g)) {
            val bundle =
                if (savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                    Nd.d_2.p(savedState, "androidx.lifecycle.BundlableSavedStateRegistry.key")
                } else {
                    null
                }
            // A null or keyless savedState still marks the registry as restored, with owner.f left
            // null.
            owner.f = bundle
            owner.g = true
            return
        }
        throw IllegalStateException("SavedStateRegistry was already restored.")
    }

    fun performSave(outBundle: Bundle) {
        val bundle = d5.a_2.b()
        val restoredState = owner.f
        if (restoredState != null) {
            // Restored entries go in first, so a provider saving under the same key overwrites
            // them.
            bundle.putAll(restoredState)
        }
        synchronized(owner.c) {
            val components = owner.d
            val it = components.entries.iterator()
            while (it.hasNext()) {
                val entry = it.next()
                val key = entry.key
                val providerBundle = entry.value.saveState()
                bundle.putBundle(key, providerBundle)
            }
        }
        // When nothing was restored and there are no providers, the key is left out of outBundle.
        if (!bundle.isEmpty) {
            outBundle.putBundle("androidx.lifecycle.BundlableSavedStateRegistry.key", bundle)
        }
    }
}
