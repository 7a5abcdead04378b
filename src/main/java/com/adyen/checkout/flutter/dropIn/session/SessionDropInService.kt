package com.adyen.checkout.flutter.dropIn.session

import app.dropin.flow.DispatchFunction
import app.dropin.flow.SessionObserverLambda
import bridge.DropInEventBus
import kotlinx.coroutines.launch

/** The plugin's session drop-in service: it stops on the plugin's STOP and answers the payment's outcome. */
class SessionDropInService : com.adyen.checkout.dropin.SessionDropInService() {
    override fun onCreate() {
        super.onCreate()
        launch { SessionObserverLambda(this@SessionDropInService).run() }
        val onOutcome = DispatchFunction(this, 0)
        launch { DropInEventBus.paymentOutcomes.collect { onOutcome(it) } }
    }
}
