/*
 * Records a payment component's analytics events. The factory makes a rendered event for a method
 * type, and the delegate keeps only the events sent while a component is attached.
 */
package app.events

import kotlinx.coroutines.CoroutineScope
import app.ideal.PaymentComponent

enum class EventType { RENDERED, SUBMIT }

/** An analytics event of a payment method [type]. */
data class PaymentEvent(val type: String, val eventType: EventType)

object EventFactory {
    fun create(type: String) = PaymentEvent(type, EventType.RENDERED)
}

/** The analytics of the component attached to it: keeps the events it sends while attached. */
class ComponentDelegate(private val checkoutAttemptId: String?) {
    val events = mutableListOf<PaymentEvent>()

    private var component: PaymentComponent? = null

    fun checkoutAttemptId() = checkoutAttemptId

    fun attach(component: PaymentComponent, @Suppress("UNUSED_PARAMETER") coroutineScope: CoroutineScope) {
        this.component = component
    }

    fun send(event: PaymentEvent) {
        if (component != null) events += event
    }

    fun detach(component: PaymentComponent) {
        // This is an identity check, so detaching a component other than the attached one leaves
        // the attached one in place.
        if (this.component === component) this.component = null
    }
}
