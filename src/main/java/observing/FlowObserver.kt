/*
 * Collects flows only while their lifecycle is at least started, keeping each collection's job so
 * that clear can cancel them all.
 */
package observing

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** Observes flows while their owner is started, each into its callback, until cleared. */
class FlowObserver {
    private val jobs = mutableListOf<Job>()

    fun <T> observe(flow: Flow<T>, lifecycleOwner: LifecycleOwner, coroutineScope: CoroutineScope, callback: (T) -> Unit) {
        jobs += flow.flowWithLifecycle(lifecycleOwner.lifecycle).onEach { callback(it) }.launchIn(coroutineScope)
    }

    fun clear() {
        // Cancels first, then empties the list; the observer can be used again after clear.
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}
