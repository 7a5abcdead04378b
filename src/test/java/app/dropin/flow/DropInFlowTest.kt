/*
 * Drives full drop-in flows from the Dart side of a Flutter engine against a local CheckoutServer.
 * Platform channel messages start session or advanced drop-ins, DropInEvents are emitted into the
 * running DropInActivity, and every message the Android side sends back to Dart is captured in
 * toDart. Each step idles the main looper so posted work has run before assertions. The created
 * session must exist before a session drop-in starts. Drop-ins are ended and the server stopped
 * after each test so no activity or outcome leaks into the next.
 */
package app.dropin.flow

import android.os.Looper
import app.payment.PaymentState
import card.BinLookupData
import com.adyen.checkout.components.core.PaymentComponentData
import com.adyen.checkout.components.core.paymentmethod.CardPaymentMethod
import com.adyen.checkout.core.Environment
import com.adyen.checkout.dropin.internal.ui.DropInActivity
import com.adyen.checkout.server.CheckoutServer
import com.adyen.checkout.sessions.core.SessionModel
import com.expremio.mobileapp.AndroidSide
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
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

@RunWith(RobolectricTestRunner::class)
class DropInFlowTest {
    /**
     * Started when the test instance is built and stopped in end, so every test method gets its
     * own running server.
     */
    private val server = CheckoutServer().apply { start() }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine!!.dartExecutor)
    private val toDart = mutableListOf<Any?>()

    init {
        // Stands in for the Dart handlers of three pigeon channels. Each incoming message is
        // recorded in toDart and answered with listOf(null), the reply of a method without a
        // result.
        for (api in listOf("CheckoutFlutterInterface.onDropInResult", "ComponentFlutterInterface.onComponentCommunication", "ComponentFlutterInterface.send")) {
            dart.onMessage("dev.flutter.pigeon.adyen_checkout.$api") { toDart.add(it); listOf(null) }
        }
    }

    @After
    fun end() {
        // Runs before the server stops so that no drop-in is left running into the next test.
        AndroidSide.endDropIns()
        server.stop()
    }

    /**
     * Builds the map shape the channel codec uses for typed objects: a numeric tag plus its field
     * list.
     */
    private fun typed(type: Int, fields: Any?) = mapOf("@type" to type, "fields" to fields)

    /**
     * The client key is a parameter so a test can make the server refuse the payment by passing
     * another key.
     */
    private fun dropInConfiguration(clientKey: String = "test_KEY") = typed(138, listOf(typed(129, 0), clientKey, "NL", typed(134, listOf("EUR", 1000)), "nl-NL", typed(135, listOf(false, "1.0.0"))))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun startDropIn(method: String, vararg args: Any?, clientKey: String = "test_KEY"): DropInActivity {
        // A listOf(null) reply means the platform method finished without error.
        // AndroidSide.startDropIn then returns the DropInActivity launched from the main activity.
        assertEquals(listOf(null), dart.send("dev.flutter.pigeon.adyen_checkout.DropInPlatformInterface.$method", listOf(dropInConfiguration(clientKey), *args)))
        return AndroidSide.startDropIn(activity)!!
    }

    private fun startSessionDropIn(clientKey: String = "test_KEY"): DropInActivity {
        // The session must be created before startDropInSessionPayment, so the drop-in picks up
        // "data-CS1" as its session data.
        dart.send("dev.flutter.pigeon.adyen_checkout.CheckoutPlatformInterface.createSession", listOf("CS1", "data-CS1", dropInConfiguration()))
        return startDropIn("startDropInSessionPayment", clientKey = clientKey)
    }

    /**
     * Idling after the reply lets any result posted by the clean-up reach toDart before the caller
     * asserts.
     */
    private fun cleanUp() = assertEquals(listOf(null), dart.send("dev.flutter.pigeon.adyen_checkout.DropInPlatformInterface.cleanUpDropIn", null)).also { idle() }

    /**
     * The expected message to Dart: an outcome type, an optional reason and an optional result
     * model, wrapped as the codec sends it.
     */
    private fun result(type: Int, reason: String?, model: Any? = null) = listOf(typed(142, listOf(typed(133, type), reason, model)))

    private fun emit(dropIn: DropInActivity, event: DropInEvent) {
        // The event is delivered through the drop-in's event flow; idling runs the collector on
        // the main looper before emit returns.
        dropIn.events.tryEmit(event)
        idle()
    }

    /** The shopper submits a card in [dropIn]; returns once the drop-in has ended. */
    private fun submitCard(dropIn: DropInActivity) {
        val card = CardPaymentMethod("scheme", null, "test_4111111111111111", "test_03", "test_2030", "test_737", null, null, null, null, null, null, null)
        emit(dropIn, PayloadEvent(PaymentState(PaymentComponentData(card, null, null))))
        // The payment completes asynchronously against the server, so the loop keeps idling in 5
        // ms steps until the drop-in finishes or 20 seconds pass.
        val deadline = System.currentTimeMillis() + 20_000
        while (!dropIn.isFinishing && System.currentTimeMillis() < deadline) idle().also { Thread.sleep(5) }
        // Ends the drop-in even if the deadline ran out, so the test can go on or start another.
        AndroidSide.endDropIns()
    }

    @Test
    fun sessionDropInPaysThroughTheSessionAndALaterOneIsNotEndedByThatOutcome() {
        // The server answers payments with this result code, which comes back inside the result
        // model sent to Dart.
        server.resultCode = "Authorised"
        val dropIn = startSessionDropIn()
        assertEquals("data-CS1", dropIn.sessionData)
        submitCard(dropIn)
        assertEquals(listOf(result(0, null, typed(143, listOf(null, null, null, "Authorised", null)))), toDart)
        assertTrue(dropIn.isFinishing)

        // A second session drop-in started after the first outcome must stay open, and toDart must
        // still hold only the first message.
        val next = startSessionDropIn()
        assertTrue(!next.isFinishing)
        assertEquals(1, toDart.size)
    }

    @Test
    fun sessionPaymentRefusedByTheServerEndsInAnError() {
        // The "bad_KEY" client key makes the server refuse the payment. Dart then gets outcome
        // type 2 with no reason and no model.
        submitCard(startSessionDropIn(clientKey = "bad_KEY"))
        assertEquals(listOf(result(2, null)), toDart)
    }

    @Test
    fun cleanUpStopsTheRunningSessionDropInAndWithoutOneOnlyReplies() {
        val dropIn = startSessionDropIn()
        cleanUp()
        assertEquals(listOf(result(1, "cancelled")), toDart)
        assertTrue(dropIn.isFinishing)
        // With the drop-in ended, a second cleanUp has nothing to stop: it replies but adds
        // nothing to toDart.
        AndroidSide.endDropIns()
        cleanUp()
        assertEquals(1, toDart.size)
    }

    @Test
    fun advancedDropInOffersDartsPaymentMethodsIgnoresASessionStartAndStopsOnCleanUp() {
        // The payment methods JSON comes from Dart as an extra channel argument and becomes the
        // drop-in's payment method list.
        val dropIn = startDropIn("startDropInAdvancedPayment", """{"paymentMethods": [{"type": "scheme", "name": "Cards"}]}""")
        assertEquals(listOf("scheme"), dropIn.paymentMethods!!.paymentMethods!!.map { it.type })
        // An advanced drop-in has no session, so this start event must leave sessionData null.
        emit(dropIn, SessionStartEvent(SessionModel("CS9", "d"), "test_KEY", Environment.TEST, Any(), true))
        assertNull(dropIn.sessionData)
        cleanUp()
        assertEquals(listOf(result(1, "cancelled")), toDart)
        assertTrue(dropIn.isFinishing)
    }

    @Test
    fun dropInEventsTakeTheirBranch() {
        val dropIn = startSessionDropIn()
        assertEquals(DropInActivity.PAYMENT_METHODS, dropIn.destination)
        // A ValueDetail action moves the destination to its value. A plain string detail is
        // ignored and keeps "action".
        emit(dropIn, ActionEvent(ValueDetail("action")))
        assertEquals("action", dropIn.destination)
        emit(dropIn, ActionEvent("elsewhere"))
        assertEquals("action", dropIn.destination)
        // TerminalDetail clears the destination, and PlainDetail then goes back to the payment
        // method list.
        emit(dropIn, ActionEvent(TerminalDetail))
        assertNull(dropIn.destination)
        emit(dropIn, ActionEvent(PlainDetail))
        assertEquals(DropInActivity.PAYMENT_METHODS, dropIn.destination)
        emit(dropIn, ActionEvent(TerminalDetail))
        // After TerminalDetail cleared it, RefreshEvent also restores the payment method list.
        emit(dropIn, RefreshEvent)
        assertEquals(DropInActivity.PAYMENT_METHODS, dropIn.destination)
        // PairEvent only records the order and its flag. Nothing is sent to Dart until
        // CancelEvent, which reports outcome type 1 with "Canceled by user".
        emit(dropIn, PairEvent("order", false))
        assertEquals("order" to false, dropIn.cancelledOrder)
        assertTrue(toDart.isEmpty())
        emit(dropIn, CancelEvent)
        assertEquals(listOf(result(1, "Canceled by user")), toDart)
    }

    @Test
    fun binLookupAndBinValueFromTheDropInsCardReachDart() {
        val dropIn = startSessionDropIn()
        // The lookup list and the BIN value are sent as two separate messages in call order: event
        // type 0 carries the brands and type 1 carries the value.
        dropIn.onBinLookup(listOf(BinLookupData("visa"), BinLookupData("mc")))
        dropIn.onBinValue("411111")
        idle()
        fun event(type: Int, data: Any?) = listOf(typed(148, listOf(typed(146, type), data)))
        assertEquals(listOf(event(0, listOf(typed(147, listOf("visa")), typed(147, listOf("mc")))), event(1, "411111")), toDart)
    }
}
