/*
 * Starts coroutines on the service's own scope: one collector that lasts the service's lifetime,
 * and one coroutine for each BIN callback.
 */
package com.adyen.checkout.flutter.dropIn.advanced

import app.dropin.flow.BinLookupLambda
import app.dropin.flow.BinValueLambda
import app.dropin.flow.SessionFlowCollector
import bridge.DropInEventBus
import card.BinLookupData
import com.adyen.checkout.dropin.DropInService
import kotlinx.coroutines.launch

/** The plugin's advanced drop-in service: it stops on the plugin's STOP and sends the card's BIN events to Dart. */
class AdvancedDropInService : DropInService() {
    override fun onCreate() {
        super.onCreate()
        // Runs after super.onCreate, and collection lasts as long as the service's scope.
        launch { DropInEventBus.serviceEvents.collect(SessionFlowCollector(this@AdvancedDropInService, 6)) }
    }

    override fun onBinLookup(data: List<BinLookupData>) {
        // Each callback gets its own coroutine, so the override returns at once.
        launch { BinLookupLambda(data).run() }
    }

    override fun onBinValue(binValue: String) {
        launch { BinValueLambda(binValue).run() }
    }
}
