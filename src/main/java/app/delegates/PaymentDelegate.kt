/*
 * Holds a payment component's view type and latest state in flows, and forwards each state to an
 * observer's callback. initialize stores a scope and onCleared drops it, while observe collects on
 * the scope passed to it instead.
 */
package app.delegates

import androidx.lifecycle.LifecycleOwner
import app.views.ViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/** A payment component's delegate. */
interface PaymentDelegate

/** Keeps a component's view type and states; each state goes to the observer's callback. */
open class DefaultPaymentDelegate : PaymentDelegate {
    val outputFlow = MutableStateFlow<ViewType?>(null)

    /**
     * With replay = 1, a collector that starts after a state was emitted still receives the latest
     * one.
     */
    val componentStateFlow = MutableSharedFlow<Any?>(replay = 1)

    var scope: CoroutineScope? = null
        private set

    fun initialize(scope: CoroutineScope) {
        this.scope = scope
    }

    /** The shopper confirms the payment with the component's pay button. */
    fun isConfirmationRequired() = true

    fun onCleared() {
        scope = null
    }

    fun observe(@Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner, scope: CoroutineScope, callback: ((Any?) -> Unit)?) {
        // Each call launches a new collection, so observing twice invokes callbacks twice per
        // state. A null callback still collects but does nothing, and collection ends only when
        // that scope is cancelled.
        componentStateFlow.onEach { callback?.invoke(it) }.launchIn(scope)
    }
}
