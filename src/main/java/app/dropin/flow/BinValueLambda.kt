/*
 * Emits the held string unchanged as one BIN_VALUE component event on the shared event bus.
 */
package app.dropin.flow

import bridge.DropInEventBus

import component.ComponentEvent
import component.ComponentEventType

class BinValueLambda(value: String) {
    val value = value

    suspend fun run() {
        val payload = ComponentEvent(ComponentEventType.BIN_VALUE, this.value)
        DropInEventBus.componentEvents.emit(payload)
    }
}
