/*
 * Feeds a SavedStateRegistry in one of two modes, fixed by which constructor is used. The mode is
 * kept in kind and the object that mode needs in componentClasses, which saveState casts back.
 */
package app.savedstate

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.savedstate.SavedStateRegistry

import java.util.LinkedHashSet

import mf.y_2

// Kind 0 saves the set of class names to restore; kind 1 saves the activity delegate's state.
class RestarterStateProvider : SavedStateRegistry.SavedStateProvider {
    val kind: Int

    // The class-name set for kind 0, the activity for kind 1.
    val componentClasses: Any

    constructor(registry: SavedStateRegistry) {
        kind = 0
        // A LinkedHashSet drops duplicate names and keeps insertion order in the saved list.
        componentClasses = LinkedHashSet<String>()
        // Registering under this key throws if another provider already holds it.
        registry.registerSavedStateProvider("androidx.savedstate.Restarter", this)
    }

    constructor(activity: AppCompatActivity) {
        kind = 1
        componentClasses = activity
    }

    override fun saveState(): Bundle = when (kind) {
        0 -> {
            val bundle = d5.a_2.b()
            val classes = y_2.X(componentClasses as LinkedHashSet<String>)
            // The result is copied only when it is not already an ArrayList, which
            // putStringArrayList requires.
            bundle.putStringArrayList(CLASSES_KEY, if (classes is ArrayList) classes else ArrayList(classes))
            bundle
        }

        else -> {
            val bundle = Bundle()
            (componentClasses as AppCompatActivity).delegate.onSaveInstanceState(bundle)
            bundle
        }
    }

    companion object {
        private const val CLASSES_KEY = "classes_to_restore"
    }
}
