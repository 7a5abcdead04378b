/*
 * Wraps each lookup item's value in a BinLookupEntry and emits the list, in input order, as one
 * BIN_LOOKUP component event on the shared event bus.
 */
package app.dropin.flow

import bridge.DropInEventBus

import card.BinLookupData

import component.BinLookupEntry
import component.ComponentEvent
import component.ComponentEventType

class BinLookupLambda(items: List<BinLookupData>) {
    val items = items

    suspend fun run() {
        val payload = ComponentEvent(
            ComponentEventType.BIN_LOOKUP,
            this.items.map { BinLookupEntry(it.value) }
        )
        DropInEventBus.componentEvents.emit(payload)
    }
}
