package app.dropin.flow

import android.os.Looper
import app.dropin.model.SessionKind
import bridge.DropInEventBus
import card.BinLookupData
import com.adyen.checkout.core.Environment
import com.adyen.checkout.dropin.internal.ui.DropInActivity
import com.adyen.checkout.flutter.dropIn.session.SessionDropInService
import com.adyen.checkout.server.CheckoutServer
import com.adyen.checkout.sessions.core.SessionModel
import com.expremio.mobileapp.AndroidSide
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import component.PaymentOutcome
import components.ComponentHolder
import kotlinx.coroutines.runBlocking
import navigation.ActionEvent
import navigation.CancelEvent
import navigation.DropInEvent
import navigation.PairEvent
import navigation.PayloadEvent
import navigation.PlainDetail
import navigation.RefreshEvent
import navigation.SessionStartEvent
import navigation.TerminalDetail
import navigation.ValueDetail
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signals.ConsumableEvent

@RunWith(RobolectricTestRunner::class)
class DropInFlowTest {
    private val server = CheckoutServer().apply { start() }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine!!.dartExecutor)
    private val toDart = mutableListOf<Any?>()

    init {
        for (api in listOf("CheckoutFlutterInterface.onDropInResult", "ComponentFlutterInterface.onComponentCommunication", "ComponentFlutterInterface.send")) {
            dart.onMessage("dev.flutter.pigeon.adyen_checkout.$api") { toDart.add(it); listOf(null) }
        }
    }

    @After
    fun end() {
        AndroidSide.endDropIns()
        server.stop()
    }

    private fun typed(type: Int, fields: Any?) = mapOf("@type" to type, "fields" to fields)

    private val dropInConfiguration = typed(138, listOf(typed(129, 0), "test_KEY", "NL", typed(134, listOf("EUR", 1000)), "nl-NL", typed(135, listOf(false, "1.0.0"))))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startDropIn(method: String, vararg args: Any?): DropInActivity {
        assertEquals(listOf(null), dart.send("dev.flutter.pigeon.adyen_checkout.DropInPlatformInterface.$method", listOf(dropInConfiguration, *args)))
        return AndroidSide.startDropIn(activity)!!
    }

    private fun startSessionDropIn(): DropInActivity {
        dart.send("dev.flutter.pigeon.adyen_checkout.CheckoutPlatformInterface.createSession", listOf("CS1", "data-CS1", dropInConfiguration))
        return startDropIn("startDropInSessionPayment")
    }

    private fun result(type: Int, reason: String?, model: Any? = null) = listOf(typed(142, listOf(typed(133, type), reason, model)))

    private fun emit(dropIn: DropInActivity, event: DropInEvent) {
        dropIn.events.tryEmit(event)
        idle()
    }

    @Test
    fun sessionDropInStartsOnTheSessionAndAnswersOutcomesAndStop() {
        val dropIn = startSessionDropIn()
        val service = dropIn.c as SessionDropInService
        assertEquals("CS1", service.f!!.sessionModel.id)
        assertTrue(service.g)
        assertEquals("data-CS1", dropIn.sessionData)

        val outcomes = listOf(PaymentOutcome(true, "Authorised"), PaymentOutcome(false, "Refused"), null)
        for (outcome in outcomes) runBlocking { DropInEventBus.paymentOutcomes.emit(ConsumableEvent(outcome)) }.also { idle() }
        val replayed = DropInEventBus.paymentOutcomes.replayCache.single()
        DispatchFunction(service, 0).invoke(replayed)
        runBlocking { DropInEventBus.serviceEvents.emit(SessionKind.STOP) }
        idle()

        val finished = typed(143, listOf(null, null, null, "Authorised", null))
        assertEquals(listOf(result(0, null, finished), result(2, null), result(2, null), result(1, "cancelled")), toDart)
        assertTrue(dropIn.isFinishing)
    }

    @Test
    fun dropInEventsTakeTheirBranch() {
        val dropIn = startSessionDropIn()
        assertEquals(DropInActivity.PAYMENT_METHODS, dropIn.destination)
        emit(dropIn, PayloadEvent("state"))
        assertEquals("state", dropIn.submitted)
        assertTrue(dropIn.loading)
        emit(dropIn, ActionEvent(ValueDetail("action")))
        assertEquals("action", dropIn.destination)
        emit(dropIn, ActionEvent("elsewhere"))
        assertEquals("action", dropIn.destination)
        emit(dropIn, ActionEvent(TerminalDetail))
        assertNull(dropIn.destination)
        emit(dropIn, ActionEvent(PlainDetail))
        assertEquals(DropInActivity.PAYMENT_METHODS, dropIn.destination)
        emit(dropIn, RefreshEvent)
        assertTrue(!dropIn.loading)
        emit(dropIn, PairEvent("order", false))
        assertEquals("order" to false, dropIn.cancelledOrder)
        assertTrue(toDart.isEmpty())
        emit(dropIn, CancelEvent)
        assertEquals(listOf(result(1, "Canceled by user")), toDart)
    }

    @Test
    fun advancedDropInStopsAndIgnoresASessionStart() {
        val dropIn = startDropIn("startDropInAdvancedPayment", """{"paymentMethods": []}""")
        emit(dropIn, SessionStartEvent(SessionModel("CS9", "d"), "test_KEY", Environment.TEST, Any(), true))
        assertNull(dropIn.sessionData)
        runBlocking { DropInEventBus.serviceEvents.emit(SessionKind.STOP) }
        idle()
        assertEquals(listOf(result(1, "cancelled")), toDart)
        assertTrue(dropIn.isFinishing)
    }

    @Test
    fun binLookupAndBinValueReachDart() {
        runBlocking {
            BinLookupLambda(listOf(BinLookupData("visa"), BinLookupData("mc"))).run()
            BinLookupLambda(emptyList()).run()
            BinValueLambda("411111").run()
        }
        idle()
        val lookup = typed(146, 0)
        fun event(type: Any, data: Any?) = listOf(typed(148, listOf(type, data)))
        assertEquals(
            listOf(event(lookup, listOf(typed(147, listOf("visa")), typed(147, listOf("mc")))), event(lookup, emptyList<Any>()), event(typed(146, 1), "411111")),
            toDart,
        )
    }

    @Test
    fun threeDs2ActionReachesTheComponentAndItsErrorGoesToDart() {
        val action = mapOf("type" to "threeDS2", "paymentData" to "PD", "token" to "T", "subtype" to "fingerprint")
        assertEquals(listOf(null), dart.send("dev.flutter.pigeon.adyen_checkout.ComponentPlatformInterface.handleAction", listOf(action, "component-2")))
        idle()
        val error = typed(142, listOf(typed(133, 2), "3DS2 is not available: fingerprint", null))
        assertEquals(listOf(listOf(typed(145, listOf(typed(144, 1), "component-2", null, error)))), toDart)
        assertNull(ComponentHolder.current)
    }
}
