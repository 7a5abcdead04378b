/*
 * Pieces of the session component's event flow. TakeoverFilter turns the session flow into each
 * session's data, and TakeoverCollector writes every value into the FlowState held as the bridge's
 * secondary. ActionDetailsBlock and SubmitBlock pass data to the merchant callback, then mark the
 * bridge as taken over. GuardedBlock runs such a block and reports a CheckoutException to the
 * callback instead of throwing it.
 */
package app.balance

import checkout.PaymentComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.sessions.core.SessionModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.mapNotNull
import util.ComponentError
import kotlin.coroutines.Continuation

// The session component's event handling (PlatformBridge kind 0): its session, its saved state and the blocks it runs.

/** The session a component works on. */
class TakeoverSource(val flow: StateFlow<SessionModel?>)

/** The component's saved state: the latest session data, and whether the merchant took the flow over. */
class FlowState(var takenOver: Boolean? = null, var sessionData: String? = null)

/** The session data of each session the flow carries. */
class TakeoverFilter(private val source: StateFlow<Any?>, private val id: Int) : Flow<Any?> {
    /**
     * mapNotNull drops null sessions and null session data, so the collector only gets strings.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) = source.mapNotNull { (it as SessionModel?)?.sessionData }.collect(collector)
}

/** Keeps the saved state's session data in step with the session. */
class TakeoverCollector(private val bridge: PlatformBridge, completion: Continuation<*>?) : suspend (Any?) -> Unit {
    /**
     * Each value overwrites the last, so FlowState keeps only the newest session data.
     */
    override suspend fun invoke(sessionData: Any?) {
        (bridge.secondary as FlowState).sessionData = sessionData as String
    }
}

/** Hands the action's details to the callback, which makes the details call itself: the flow is taken over. */
class ActionDetailsBlock(
    private val bridge: PlatformBridge,
    private val data: ActionComponentData,
    private val callback: PaymentComponentCallback,
    completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        callback.onAdditionalDetails(data)
        // Runs only after onAdditionalDetails returns; if the callback throws, the takeover is not
        // recorded.
        PlatformBridge.completeTakeover(bridge)
    }
}

/** Hands the submitted state to the callback, which makes the payments call itself: the flow is taken over. */
class SubmitBlock(
    private val bridge: PlatformBridge,
    private val state: Any?,
    private val callback: PaymentComponentCallback,
    completion: Continuation<*>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        callback.onSubmit(state)
        // Same order as above: an exception from onSubmit leaves the takeover unrecorded.
        PlatformBridge.completeTakeover(bridge)
    }
}

/** Runs a block in the component's scope; a checkout error it throws goes to the callback. */
class GuardedBlock(
    private val callback: PaymentComponentCallback,
    private val block: suspend () -> Unit,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            block()
        } catch (e: errors.CheckoutException) {
            // Only CheckoutException is caught here; any other exception reaches the scope.
            callback.onError(ComponentError(e))
        }
    }
}
