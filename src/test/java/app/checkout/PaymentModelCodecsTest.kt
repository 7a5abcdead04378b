/*
 * Round-trips checkout models through three codec classes, each of which picks its model type from
 * the int given to its constructor. assertCodec reads a JSON text into a model and compares it
 * with the expected one. It then writes the model back and compares the text, so the key order and
 * the keys left out for null fields must match too. The last test checks that bad or incomplete
 * JSON is refused with a ModelSerializationException carrying the model class. A missing balance
 * is the exception: it is refused with an AppException.
 */
package app.checkout

import app.checkout.codec.CheckoutCodec
import app.checkout.support.PaymentDispatcher
import app.error.AppException
import app.error.ModelSerializationException
import app.util.PaymentModelFactory
import com.adyen.checkout.adyen3ds2.internal.data.model.SubmitFingerprintRequest
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.OrderRequest
import com.adyen.checkout.components.core.internal.data.model.*
import com.adyen.checkout.components.core.paymentmethod.*
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.googlepay.BillingAddressParameters
import com.adyen.checkout.googlepay.internal.data.model.*
import com.adyen.checkout.sessions.core.SessionModel
import com.adyen.checkout.sessions.core.internal.data.model.*
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class PaymentModelCodecsTest {
    /**
     * A JSON text paired with the model it must read as and write back to.
     */
    private class Case(val json: String, val model: ModelObject)

    /** The JSON reads as the model, and the model writes that JSON, key for key in the codec's order. */
    private fun assertCodec(read: (JSONObject) -> ModelObject?, write: (ModelObject) -> JSONObject?, case: Case) {
        /**
         * The JSON text is the assertion message, so a failing case names itself.
         */
        assertEquals(case.json, case.model, read(JSONObject(case.json)))
        /**
         * Compared as text, so both the set of keys written and their order must match the JSON
         * exactly.
         */
        assertEquals(case.json, write(case.model).toString())
    }

    private val eur = Amount("EUR", 500)

    @Test
    fun paymentDispatcherReadsAndWritesEachVariantsModel() =
        listOf(
            14 to Case("""{"paymentMethods":[{"type":"giftcard"}],"remainingAmount":{"currency":"EUR","value":500}}""", OrderStatusResponse(listOf(OrderPaymentMethod("giftcard")), eur)),
            16 to Case("""{"sessionData":"s1","balance":{"currency":"EUR","value":500},"transactionLimit":{"currency":"EUR","value":500}}""", SessionBalanceResponse("s1", eur, eur)),
            17 to Case("""{"sessionData":"s1","order":{"pspReference":"p1","orderData":"o1"}}""", SessionSetupRequest("s1", OrderRequest("p1", "o1"))),
            19 to Case("""{"type":"eps","checkoutAttemptId":"a1","issuer":"i1"}""", EPSPaymentMethod("eps", "a1", "i1")),
            0 to Case("""{"type":"onlineBanking_SK","issuer":"i1"}""", OnlineBankingSKPaymentMethod("onlineBanking_SK", null, "i1")),
        ).forEach { (variant, case) -> PaymentDispatcher(variant).let { assertCodec(it::parseModel, it::toJson, case) } }

    @Test
    fun paymentModelFactoryReadsAndWritesEachKindsModel() {
        // Sixteen fields, written in constructor order. containerWidth and screenWidth are
        // numbers, and the rest are strings, a list or an amount.
        val analytics = AnalyticsSetupRequest("5", "c", "p", "l", "d", "f", "a", "b", "m", "r", "35", 360, 1080, listOf("scheme"), eur, "s1")
        // The one null parameter has no key in the expected JSON below.
        val card = CardParameters(listOf("PAN_ONLY"), listOf("VISA"), true, false, null, true, BillingAddressParameters("MIN", false))
        val tokenization = PaymentMethodTokenizationSpecification("PAYMENT_GATEWAY", TokenizationParameters("gw", "M1"))
        listOf(
            21 to Case("""{"type":"paybybank_AIS_DD","checkoutAttemptId":"a1","storedPaymentMethodId":"m1"}""", PayByBankUSPaymentMethod("paybybank_AIS_DD", "a1", "m1")),
            20 to Case(
                """{"type":"giftcard","checkoutAttemptId":"a1","encryptedCardNumber":"n","encryptedSecurityCode":"c","encryptedExpiryMonth":"m","encryptedExpiryYear":"y","brand":"givex"}""",
                GiftCardPaymentMethod("giftcard", "a1", "n", "c", "m", "y", "givex"),
            ),
            15 to Case("""{"type":"complete","payload":"p","resultCode":"Authorised"}""", StatusResponse("complete", "p", "Authorised")),
            14 to Case(
                """{"version":"5","channel":"c","platform":"p","locale":"l","component":"d","flavor":"f","level":"a","deviceBrand":"b","deviceModel":"m",""" +
                    """"referrer":"r","systemVersion":"35","containerWidth":360,"screenWidth":1080,"paymentMethods":["scheme"],"amount":{"currency":"EUR","value":500},"sessionId":"s1"}""",
                analytics,
            ),
            0 to Case(
                """{"type":"CARD","parameters":{"allowedAuthMethods":["PAN_ONLY"],"allowedCardNetworks":["VISA"],"allowPrepaidCards":true,"allowCreditCards":false,"billingAddressRequired":true,""" +
                    """"billingAddressParameters":{"format":"MIN","phoneNumberRequired":false}},"tokenizationSpecification":{"type":"PAYMENT_GATEWAY","parameters":{"gateway":"gw","gatewayMerchantId":"M1"}}}""",
                GooglePayPaymentMethodModel("CARD", card, tokenization),
            ),
        ).forEach { (kind, case) -> PaymentModelFactory(kind).let { assertCodec(it::fromJson, it::toJson, case) } }

        // The details stay a JSON object, and a missing sessionData becomes "".
        val details = PaymentModelFactory(17).fromJson(JSONObject("""{"paymentData":"pd","details":{"redirectResult":"x"}}""")) as SessionDetailsRequest
        assertEquals("" to "pd", details.sessionData to details.paymentData)
        // Writing puts the empty sessionData back as a key, so it round-trips as "".
        assertEquals("""{"sessionData":"","paymentData":"pd","details":{"redirectResult":"x"}}""", PaymentModelFactory(17).toJson(details).toString())
    }

    @Test
    fun checkoutCodecReadsAndWritesEachKindsModel() {
        // CardPaymentMethod passes null for most fields. Only the non-null ones appear in the
        // JSON, in the codec's key order.
        listOf(
            1 to Case("""{"fingerprintResult":"f","paymentData":"p"}""", SubmitFingerprintRequest("f", "p")),
            12 to Case("""{"id":"S1","sessionData":"d"}""", SessionModel("S1", "d")),
            14 to Case("""{"id":"e1","timestamp":1700000000000,"component":"card","type":"t","subType":"s","result":"r","target":"x","message":"m"}""", AnalyticsTrackLog("e1", 1700000000000, "card", "t", "s", "r", "x", "m")),
            17 to Case("""{"sessionData":"d"}""", SessionOrderRequest("d")),
            19 to Case(
                """{"type":"scheme","encryptedCardNumber":"n","holderName":"J. Doe","brand":"visa","fundingSource":"debit"}""",
                CardPaymentMethod("scheme", null, "n", null, null, null, null, "J. Doe", null, null, "visa", null, "debit"),
            ),
            20 to Case("""{"type":"molpay_ebanking_MY","checkoutAttemptId":"a1","issuer":"i1"}""", MolpayPaymentMethod("molpay_ebanking_MY", "a1", "i1")),
            21 to Case("""{"type":"sepadirectdebit","ownerName":"A B","iban":"NL13TEST0123456789"}""", SepaPaymentMethod("sepadirectdebit", null, "A B", "NL13TEST0123456789")),
            16 to Case("""{"gateway":"gw","gatewayMerchantId":"M1"}""", TokenizationParameters("gw", "M1")),
        ).forEach { (kind, case) -> CheckoutCodec(kind).let { assertCodec(it::fromJson, it::toJson, case) } }
        // An empty object reads as a SessionModel with id "" and null sessionData, so a missing id
        // is not refused.
        assertEquals(SessionModel("", null), CheckoutCodec(12).fromJson(JSONObject("{}")))
    }

    @Test
    fun badJsonIsRefusedNamingTheModel() {
        // Passes only if reading throws and the exception's modelClass is the model being read.
        fun refused(model: Class<*>, read: () -> Any?) = assertEquals(model, assertThrows(ModelSerializationException::class.java) { read() }.modelClass)
        // paymentMethods holds a bare string where an object is expected.
        refused(OrderStatusResponse::class.java) { PaymentDispatcher(14).parseModel(JSONObject("""{"paymentMethods":["giftcard"]}""")) }
        // The order here lacks pspReference.
        refused(SessionSetupRequest::class.java) { PaymentDispatcher(17).parseModel(JSONObject("""{"sessionData":"s","order":{"orderData":"o"}}""")) }
        // containerWidth is given as a string instead of a number.
        refused(AnalyticsSetupRequest::class.java) { PaymentModelFactory(14).fromJson(JSONObject("""{"containerWidth":"wide"}""")) }
        // A log entry holding only a timestamp.
        refused(AnalyticsTrackLog::class.java) { CheckoutCodec(14).fromJson(JSONObject("""{"timestamp":1}""")) }
        // A missing balance is refused with an AppException whose message says so.
        val noBalance = assertThrows(AppException::class.java) { PaymentDispatcher(16).parseModel(JSONObject("""{"sessionData":"s"}""")) }
        assertEquals("Balance not found", noBalance.message)
    }
}
