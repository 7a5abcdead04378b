/*
 * Runs the plugin's Google Pay flow end to end inside a Robolectric MainActivity. Each test
 * instance starts a local CheckoutServer, creates session CS1 over the platform channel and
 * records every message the plugin sends back to Dart. Tests call setUp to prepare component gp-1.
 * They then either open the payment sheet and play its result back through the engine, or feed
 * activity results in directly; awaitResult then takes the recorded messages in arrival order.
 * ShadowPlayServices.status is static and decides whether Play services count as available, so
 * every instance sets it to 0 first.
 */
package app.payment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.payments.flutter.PaymentPlugin
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import com.adyen.checkout.server.CheckoutServer
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import com.expremio.mobileapp.ShadowPlayServices
import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.PaymentSheetActivity
import config.FlutterCheckoutConfiguration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowPlayServices::class], instrumentedPackages = ["com.google.android.gms.common"])
class GooglePayTest {
    /**
     * Started while the instance is built, before the session below is created against it;
     * stopServer shuts it down after each test.
     */
    private val server = CheckoutServer().apply { start() }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine!!
    private val dart = DartSide(engine.dartExecutor)
    private val plugin = engine.plugins.get(PaymentPlugin::class.java) as PaymentPlugin
    private val results = mutableListOf<Map<*, *>>()
    private val api = "dev.flutter.pigeon.adyen_checkout."
    /**
     * Passed both to createSession and to setUpGooglePay; its amount of 1250 in EUR is what the
     * sheet request must show as 12.5.
     */
    private val configuration = typed(141, listOf(typed(132, 0), typed(129, 0), "test_KEY", "NL", typed(134, listOf("EUR", 1250)), null, typed(135, listOf(false, "1"))))

    init {
        ShadowPlayServices.status = 0
        // Registered before the session is created so no outgoing message is missed; the first
        // argument of each message is queued in results, and the reply is a single null.
        dart.onMessage(api + "ComponentFlutterInterface.send") { message -> results += (message as List<*>)[0] as Map<*, *>; listOf(null) }
        dart.send(api + "CheckoutPlatformInterface.createSession", listOf("CS1", "data-CS1", configuration))
    }

    @After
    fun stopServer() = server.stop()

    private fun typed(type: Int, fields: Any?) = mapOf("@type" to type, "fields" to fields)

    private fun fields(value: Any?) = (value as Map<*, *>)["fields"]

    private fun setUp() = dart.send(api + "ComponentPlatformInterface.setUpGooglePay", listOf(configuration, "gp-1"))

    /** The payment result the Dart side got: its type's index, reason and result code. */
    private fun awaitResult(): List<Any?> {
        val deadline = System.currentTimeMillis() + 20_000
        // Idles the main looper in 5 ms steps for up to 20 seconds until the plugin has sent
        // something; if nothing arrives, removeAt(0) throws and the test fails.
        while (results.isEmpty() && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle().also { Thread.sleep(5) }
        val result = fields(results.removeAt(0)) as List<*>
        // Every result must come from component gp-1, with 1 as the fields of its first entry and
        // a null third entry; only the nested payment part differs between cases.
        assertEquals(listOf(1, "gp-1", null), listOf(fields(result[0]), result[1], result[2]))
        val payment = fields(result[3]) as List<*>
        // The result code is the fourth field of the optional third entry, so it stays null when
        // that entry is absent, as in the cancel and error cases.
        return listOf(fields(payment[0]), payment[1], payment[2]?.let { (fields(it) as List<*>)[3] })
    }

    @Test
    fun googlePayPaysThroughTheSessionWithThePaymentDataOfTheSheet() {
        assertEquals(listOf(true), setUp())
        assertEquals(listOf(null), dart.send(api + "ComponentPlatformInterface.startGooglePay", listOf("gp-1")))
        // Lets the plugin post its sheet request on the main thread before the activity shadow is
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        val sheetRequest = shadowOf(activity).lastIntentSenderRequest
        // The result is later delivered with this same code; the plugin reports false for other
        // codes such as 1.
        assertEquals(486351, sheetRequest.requestCode)
        sheetRequest.send()
        val sheetIntent = shadowOf(activity.application).nextStartedActivity
        val request = JSONObject(sheetIntent.getStringExtra(PaymentSheetActivity.REQUEST)!!)
        // 1250 minor units with EUR's two fraction digits is 12.50, written as 12.5.
        assertEquals("12.5", request.getJSONObject("transactionInfo").getString("totalPrice"))
        assertEquals("EUR", request.getJSONObject("transactionInfo").getString("currencyCode"))
        assertEquals("01234567890123456789", request.getJSONObject("merchantInfo").getString("merchantId"))
        val card = request.getJSONArray("allowedPaymentMethods").getJSONObject(0)
        assertEquals("""["VISA","MASTERCARD"]""", card.getJSONObject("parameters").getJSONArray("allowedCardNetworks").toString())
        assertEquals("""{"gateway":"adyen","gatewayMerchantId":"TestMerchantECOM"}""", card.getJSONObject("tokenizationSpecification").getJSONObject("parameters").toString())

        // Set before the sheet result is delivered, because the payment then goes through the
        // session on this server and the plugin reports the code the server returns.
        server.resultCode = "Authorised"
        // Building the sheet activity from the captured intent makes it set a result, which is
        // handed to the engine as if the sheet had returned.
        val sheet = Robolectric.buildActivity(PaymentSheetActivity::class.java, sheetIntent).setup().get()
        engine.activityControlSurface.onActivityResult(486351, shadowOf(sheet).resultCode, shadowOf(sheet).resultIntent)
        assertEquals(listOf(0, null, "Authorised"), awaitResult())
    }

    @Test
    fun aLowerCaseCurrencyKeepsItsFractionDigits() {
        val lowerCase = FlutterCheckoutConfiguration(Environment.TEST, "test_KEY", 3, Amount("eur", 1250), "FINAL", "NL", "TestMerchantECOM", null, listOf("VISA"))
        val request = JSONObject(GooglePayRequestBuilder.buildPaymentDataRequest(lowerCase).requestJson!!)
        assertEquals("12.5", request.getJSONObject("transactionInfo").getString("totalPrice"))
    }

    @Test
    fun theSheetsOtherResultsReachDartAsErrors() {
        setUp()
        val cases =
            listOf(
                Activity.RESULT_CANCELED to null,
                Activity.RESULT_OK to null,
                1 to Intent().putExtra("com.google.android.gms.common.api.AutoResolveHelper.status", Status(8, "Internal error")),
            )
        // All three results are delivered before any is read; each yields one message, and
        // awaitResult takes them in the same order.
        for ((code, data) in cases) engine.activityControlSurface.onActivityResult(486351, code, data)
        // Cancel arrives as type 1 and the other failures as type 2; a status extra supplies the
        // text after the fixed prefix.
        assertEquals(listOf(1, "Payment canceled.", null), awaitResult())
        assertEquals(listOf(2, "Result data is null", null), awaitResult())
        assertEquals(listOf(2, "GooglePay returned an error: Internal error", null), awaitResult())
    }

    @Test
    fun googlePayIsUnavailableWithoutPlayServicesOrACardNetworkItTakes() {
        // With status 1 Play services count as unavailable and setup answers false; the status is
        // put back to 0 so the second case fails only on card networks.
        ShadowPlayServices.status = 1
        assertEquals(listOf(false), setUp())
        ShadowPlayServices.status = 0
        val setup = plugin.sessionHolder.sessionSetupResponse
        // Edits the stored session response in place so the next setUp reads it: the third payment
        // method now lists only maestro, which the setup then rejects.
        setup.getJSONObject("paymentMethods").getJSONArray("paymentMethods").getJSONObject(2).put("brands", org.json.JSONArray(listOf("maestro")))
        assertEquals(listOf(false), setUp())
    }
}
