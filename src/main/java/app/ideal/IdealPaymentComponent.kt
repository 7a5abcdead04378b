package app.ideal

import androidx.lifecycle.LifecycleOwner
import app.core.PaymentConfiguration
import app.events.ComponentDelegate
import app.events.EventFactory
import app.events.EventType
import app.events.PaymentEvent
import app.log.LogLevel
import app.log.Logger
import app.payment.PaymentCallback
import app.payment.PaymentState
import app.rx.ObservableFactory
import app.rx.StateHolder
import app.state.StateStoreFactory
import com.adyen.checkout.components.core.OrderRequest
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.paymentmethod.IdealPaymentMethod
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Holds the iDEAL payment state and hands it to the coordinator.
 *
 * @param coordinator Observes the states of this Component and is released on close.
 * @param paymentMethod The Payment method associated to this Component.
 * @param orderRequest The order put into the payment data.
 * @param configuration The configuration of this Component.
 * @param delegate Receives the events of this Component.
 */
internal class IdealPaymentComponent(
    coordinator: PaymentCoordinator,
    private val paymentMethod: PaymentMethod,
    orderRequest: OrderRequest?,
    override val configuration: PaymentConfiguration,
    private val delegate: ComponentDelegate
) : PaymentComponent {

    /**
     * Built once at construction, so the checkout attempt id and amount are the values read at
     * that moment; a null order request is passed through as is.
     */
    private val dataState = ObservableFactory.create(
        PaymentState(
            PaymentComponentData(
                IdealPaymentMethod(
                    paymentMethod.type,
                    delegate.checkoutAttemptId(),
                    null
                ),
                orderRequest,
                configuration.shared.amount
            )
        )
    )

    private val stateStore = StateStoreFactory.create<PaymentState>()

    private val stateHolder = StateHolder<PaymentState>(stateStore)

    override val loadingState: Flow<ProcessingViewType> =
        ObservableFactory.create(ProcessingViewType)

    private val adyenCoordinator = coordinator

    /**
     * Seeds the outbound store with the same payment data as the inbound state, so observers start
     * with a value.
     */
    init {
        stateStore.set(dataState.value)
    }

    /**
     * Lets the coordinator observe the states of this Component.
     *
     * @param lifecycleOwner The lifecycle owner.
     * @param paymentCallback Passed on to the coordinator.
     * @param onNew Called on every new event.
     */
    override fun observe(
        lifecycleOwner: LifecycleOwner,
        paymentCallback: PaymentCallback,
        onNew: (Any?) -> Unit
    ) {
        // No loading state is passed on, so the coordinator only relays payment states.
        adyenCoordinator.observeStates(
            inboundState = dataState,
            outboundLoadingState = null,
            outboundState = stateHolder,
            lifecycleOwner = lifecycleOwner,
            paymentCallback = paymentCallback,
            onNew = onNew
        )
    }

    /**
     * Attaches this Component to the delegate and sends the [paymentMethod] type event and the
     * [EventType.SUBMIT] event.
     */
    override fun start(coroutineScope: CoroutineScope) {
        // The tag is built only when verbose logging is enabled, so the string work is skipped
        // otherwise.
        val level = LogLevel.VERBOSE
        if (Logger.logger.isLoggable(level)) {
            val fullName = IdealPaymentComponent::class.java.name
            // Strips nested or synthetic parts: "app.ideal.IdealPaymentComponent" gives
            // "IdealPaymentComponent" and the tag "CO.IdealPaymentComponent".
            val outerName = fullName.substringBefore('$')
            val simpleName = outerName.substringAfterLast('.', outerName)
            val tag = "CO." + if (simpleName.isNotEmpty()) simpleName.removeSuffix("Kt") else fullName
            Logger.logger.log(level, tag, "initializeAnalytics", null)
        }
        // Attaching runs before both events are sent to the delegate.
        delegate.attach(
            component = this,
            coroutineScope = coroutineScope
        )
        // A null payment method type is sent as an empty string.
        delegate.send(
            event = EventFactory.create(type = paymentMethod.type.orEmpty())
        )
        delegate.send(
            event = PaymentEvent(paymentMethod.type.orEmpty(), EventType.SUBMIT)
        )
    }

    /**
     * Releases the coordinator first, then detaches from the delegate.
     */
    override fun close() {
        adyenCoordinator.release()
        delegate.detach(this)
    }
}
