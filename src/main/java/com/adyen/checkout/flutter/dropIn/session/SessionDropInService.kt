/*
 * Launches its long-running work in onCreate, after super.onCreate, and hands each BIN callback to
 * its own coroutine, as the advanced service does.
 */
package com.adyen.checkout.flutter.dropIn.session

import app.dropin.flow.BinLookupLambda
import app.dropin.flow.BinValueLambda
import app.dropin.flow.DispatchFunction
import app.dropin.flow.SessionObserverLambda
import bridge.DropInEventBus
import card.BinLookupData
import kotlinx.coroutines.launch

/** The plugin's session drop-in service: it stops on the plugin's STOP, answers the payment's outcome and sends the card's BIN events to Dart. */
class SessionDropInService : com.adyen.checkout.dropin.SessionDropInService() {
    override fun onCreate() {
        super.onCreate()
        // Observes the session in its own coroutine, alongside the outcome collector.
        launch { SessionObserverLambda(this@SessionDropInService).run() }
        // One dispatcher is built once and handles every payment outcome the bus emits, in order.
        val onOutcome = DispatchFunction(this, 0)
        launch { DropInEventBus.paymentOutcomes.collect { onOutcome(it) } }
    }

    override fun onBinLookup(data: List<BinLookupData>) {
        launch { BinLookupLambda(data).run() }
    }

    override fun onBinValue(binValue: String) {
        launch { BinValueLambda(binValue).run() }
    }
}
