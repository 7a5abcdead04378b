package com.adyen.checkout.flutter.dropIn.advanced

import app.dropin.flow.SessionFlowCollector
import bridge.DropInEventBus
import com.adyen.checkout.dropin.DropInService
import kotlinx.coroutines.launch

/** The plugin's advanced drop-in service: it stops on the plugin's STOP. */
class AdvancedDropInService : DropInService() {
    override fun onCreate() {
        super.onCreate()
        launch { DropInEventBus.serviceEvents.collect(SessionFlowCollector(this@AdvancedDropInService, 6)) }
    }
}
