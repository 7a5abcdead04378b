package bridge

import app.dropin.model.SessionKind
import component.ComponentEvent
import component.PaymentOutcome
import kotlinx.coroutines.flow.MutableSharedFlow
import signals.ConsumableEvent

/** The payment plugin's event streams between its components, its drop-in services and the Dart side. */
object DropInEventBus {
    /** Component events for the Dart side; buffered, so that emitting never waits for it. */
    val componentEvents = MutableSharedFlow<ComponentEvent>(extraBufferCapacity = 64)

    /** Events for the running drop-in services. */
    val serviceEvents = MutableSharedFlow<SessionKind>(extraBufferCapacity = 16)

    /** The outcome of the session drop-in's payment. The last one is replayed; each is taken once. */
    val paymentOutcomes = MutableSharedFlow<ConsumableEvent<PaymentOutcome?>>(replay = 1)
}
