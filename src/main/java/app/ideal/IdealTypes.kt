/*
 * Defines a payment component contract and a coordinator that collects a component's state flows.
 * observeStates launches one collector per flow in the lifecycle owner's scope and keeps their
 * jobs. release cancels them all, so the coordinator holds at most one set of collectors at a
 * time.
 */
package app.ideal

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.core.PaymentConfiguration
import app.payment.PaymentCallback
import app.views.ViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** The view type of a payment that is being processed. */
object ProcessingViewType : ViewType

/** A payment method's component. */
interface PaymentComponent {
    val configuration: PaymentConfiguration
    val loadingState: Flow<ProcessingViewType>

    fun observe(lifecycleOwner: LifecycleOwner, paymentCallback: PaymentCallback, onNew: (Any?) -> Unit)

    fun start(coroutineScope: CoroutineScope)

    fun close()
}

/** Hands a component's states to its observer while the observer's lifecycle runs, until released. */
class PaymentCoordinator {
    /**
     * The jobs of the current collectors; release empties this list.
     */
    private val jobs = mutableListOf<Job>()

    fun observeStates(
        inboundState: Flow<Any?>,
        outboundLoadingState: Flow<Any?>?,
        outboundState: Flow<Any?>,
        lifecycleOwner: LifecycleOwner,
        @Suppress("UNUSED_PARAMETER") paymentCallback: PaymentCallback,
        onNew: (Any?) -> Unit,
    ) {
        // Cancels the previous collectors first, so observing again replaces them instead of
        // delivering each state twice.
        release()
        // listOfNotNull drops a null loading flow, so two or three collectors start. They run
        // concurrently, so values from different flows reach onNew in no fixed order.
        for (flow in listOfNotNull(inboundState, outboundLoadingState, outboundState)) {
            // lifecycleScope cancels these jobs when the owner is destroyed, even if release is
            // never called.
            jobs += lifecycleOwner.lifecycleScope.launch { flow.collect(onNew) }
        }
    }

    fun release() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }
}
