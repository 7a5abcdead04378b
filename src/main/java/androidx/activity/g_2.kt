/*
 * Receives every lifecycle event of the owner it is added to and returns at once, whatever kind,
 * owner or activity it was built with.
 */
package androidx.activity

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observers merged into one class by kind. Kind 1 is the payment plugin's, kept on its
 * activity while the plugin is attached; it acts on no event.
 */
class g_2(private val kind: Int, private val owner: Any?, private val activity: Any?) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    }
}
