package app.payments.flutter

import androidx.fragment.app.FragmentActivity
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.server.CheckoutServer
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import payment.card.model.AnalyticsOptions
import payment.card.model.Amount
import payment.card.model.DropInConfigurationDTO
import payment.card.model.Environment2
import payment.card.model.SessionDTO
import payment.card.model.SessionReplyCallback
import platform.CheckoutPlatformApi
import session.SessionHolder

@RunWith(RobolectricTestRunner::class)
class SessionCreationJobTest {
    private val server = CheckoutServer().apply { start() }
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val platformApi = CheckoutPlatformApi(activity, SessionHolder())

    @After
    fun stopServer() = server.stop()

    private fun createSession(sessionData: String): Any? {
        var reply: Any? = null
        val configuration =
            DropInConfigurationDTO(Environment2.TEST, "test_KEY", "NL", Amount("EUR", 1000), "nl-NL", AnalyticsOptions(false, "1.0.0"))
        runBlocking {
            SessionCreationJob("CS123", sessionData, platformApi, configuration, SessionReplyCallback { reply = it }).run()
        }
        return reply
    }

    @Test
    fun replyHoldsTheSessionAndThePaymentMethodsOfTheServer() {
        val session = (createSession("Ab02b4c0") as List<*>).single() as SessionDTO

        assertEquals("CS123", session.id)
        assertEquals("Ab02b4c0", session.sessionData)
        val expected = JSONObject(CheckoutServer::class.java.getResource("paymentMethods.json")!!.readText())
        val serializer = PaymentMethodsApiResponse.SERIALIZER
        assertEquals(serializer.deserialize(expected), serializer.deserialize(JSONObject(session.paymentMethodsJson)))
        assertEquals("scheme", JSONObject(session.paymentMethodsJson).getJSONArray("paymentMethods").getJSONObject(0).getString("type"))
        assertEquals("CS123", platformApi.sessionHolder.sessionSetupResponse.getString("id"))
        assertEquals(session.paymentMethodsJson, platformApi.sessionHolder.sessionSetupResponse.getJSONObject("paymentMethods").toString())
        assertEquals(null, platformApi.sessionHolder.orderResponse)
    }

    @Test
    fun refusedSetupRepliesTheWrappedError() {
        val error = createSession("  ") as List<*>

        assertEquals(3, error.size)
        assertEquals("HttpErrorException", error[0])
        assertEquals("app.error.HttpErrorException: sessionData is missing", error[1])
        assertEquals(0, platformApi.sessionHolder.sessionSetupResponse.length())
    }
}
