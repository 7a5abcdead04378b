/*
 * Collects every service event from the shared bus with a kind-0 collector, suspending while
 * collecting.
 */
package app.dropin.flow

import bridge.DropInEventBus

import com.adyen.checkout.flutter.dropIn.session.SessionDropInService

class SessionObserverLambda(service: SessionDropInService) {
    val service = service

    suspend fun run() {
        DropInEventBus.serviceEvents.collect(SessionFlowCollector(this.service, 0))
    }
}
