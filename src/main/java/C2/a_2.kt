/*
 * Every field is public and mutable, so the controller's users read and change them directly.
 */
package C2

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import androidx.savedstate.SavedStateRegistryOwner

/**
 * The state of a saved-state controller: its owner [a], what runs on attaching [b], a lock [c], the
 * providers [d], whether it is attached [e], the restored state [f] and whether it was restored [g].
 */
class a_2(@JvmField val a: SavedStateRegistryOwner, @JvmField val b: () -> Any) {
    @JvmField val c = Any()

    @JvmField val d = mutableMapOf<String, SavedStateRegistry.SavedStateProvider>()

    @JvmField var e = false

    @JvmField var f: Bundle? = null

    @JvmField var g = false

    /**
     * Runs b before setting e, so if b throws, e stays false.
     */
    fun a() {
        b()
        e = true
    }
}
