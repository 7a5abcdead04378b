/*
 * Exercises payment helpers under Robolectric. A Flutter navigation call is sent to the engine of
 * MainActivity. A gift card payment method is built from a payment method and its detail fields,
 * and the gift card number and PIN are checked by length. Component parameters for the "twint"
 * entry are resolved from a checkout configuration with and without a drop-in session. The last
 * test records which selector values make two factories produce an Int.
 */
package app.checkout

import F4.ErrorState
import F4.NoErrorState
import F4.ValidationResult
import T4.GiftCardDetails
import app.checkout.codec.CheckoutCodec
import app.checkout.support.PaymentDispatcher
import app.util.PaymentModelFactory
import bcmcparams.BcmcComponentParams
import checkouttypes.CardTypeEnum
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.paymentmethod.GiftCardPaymentMethod
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import com.expremio.mobileapp.R
import io.flutter.plugin.common.JSONMethodCodec
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import params.SessionParams
import params.SessionSetup

@RunWith(RobolectricTestRunner::class)
class PaymentRolesTest {
    /**
     * JUnit 4 makes a new instance of the class for every test method, so each test gets its own
     * dispatcher built with selector 0.
     */
    private val dispatcher = PaymentDispatcher(0)

    @Test
    fun navigationCallsFromDartAreAnsweredWithSuccess() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.flutterEngine!!.dartExecutor)
        // The route update carries only a uri. The decoded reply must be null, so the call is
        // answered without an error and without a payload.
        assertNull(dart.invokeMethod("flutter/navigation", "routeInformationUpdated", mapOf("uri" to "checkout"), JSONMethodCodec.INSTANCE))
    }

    @Test
    fun giftCardPaymentMethodJoinsTheMethodAndTheEncryptedFields() {
        val method = dispatcher.createGiftCardPaymentMethod(PaymentMethod("giftcard", "G", null, "givex"), GiftCardDetails("n", "c", "m", "y"), "a")
        // The type comes from the PaymentMethod's first argument and its fourth argument goes
        // last. "a" takes the second place and the four detail fields follow in their given order.
        // The name "G" is not part of the result.
        assertEquals(GiftCardPaymentMethod("giftcard", "a", "n", "c", "m", "y", "givex"), method)
    }

    @Test
    fun giftCardNumberAndPinAreValidatedByLength() {
        val badNumber = ErrorState(R.string.component_error_invalid_card_number, false)
        // The input comes back unchanged inside the ValidationResult, spaces included. The spaced
        // 15-digit number passes and the 14-digit one fails.
        assertEquals(ValidationResult("6036 2800 0000 000", NoErrorState), dispatcher.validateCardNumber("6036 2800 0000 000"))
        assertEquals(ValidationResult("60362800000000", badNumber), dispatcher.validateCardNumber("60362800000000"))
        // Together with the line above, this bounds the accepted number length: 14 digits fails,
        // 32 passes and 33 fails.
        assertEquals(listOf(NoErrorState, badNumber), listOf(32, 33).map { dispatcher.validateCardNumber("6".repeat(it)).validation })
        val badPin = ErrorState(R.string.giftcard_error_invalid_pin, false)
        // Accepted PIN lengths run from 3 to 10: 2 and 11 characters fail, while 3 and 10 pass.
        assertEquals(listOf(badPin, NoErrorState, NoErrorState, badPin), listOf("12", "123", "1234567890", "12345678901").map { dispatcher.validatePin(it).validation })
    }

    @Test
    fun twintParamsFollowDropInSessionAndTwintConfiguration() {
        // Only the "twint" key carries BcmcComponentParams here. Its two false flags and
        // PREFER_WEB are what the resolved config is expected to copy.
        val configured = CheckoutConfiguration(true, mapOf("twint" to BcmcComponentParams(null, null, null, null, null, false, null, false, CardTypeEnum.PREFER_WEB)))
        val factory = PaymentModelFactory(28)
        val own = factory.resolveConfig(configured, null, null, null)
        // Without a session, the submit button and the store-payment field follow the configured
        // params: both false, with PREFER_WEB kept.
        assertEquals(Triple(false, false, CardTypeEnum.PREFER_WEB), Triple(own.isSubmitButtonVisible, own.showStorePaymentField, own.actionHandlingMethod))
        // With a SessionSetup and SessionParams(true), both flags become true even though the
        // configured params say false.
        val inSession = factory.resolveConfig(configured, null, SessionSetup(), SessionParams(true))
        assertEquals(true to true, inSession.isSubmitButtonVisible to inSession.showStorePaymentField)
        // With no "twint" entry the defaults apply: button hidden, store field shown,
        // PREFER_NATIVE.
        val defaults = factory.resolveConfig(CheckoutConfiguration(false), null, null, null)
        assertEquals(Triple(false, true, CardTypeEnum.PREFER_NATIVE), Triple(defaults.isSubmitButtonVisible, defaults.showStorePaymentField, defaults.actionHandlingMethod))
    }

    @Test
    fun measurementFlagsOfCountsAreNarrowedToInt() {
        // For selectors 2..12 only 3, 6, 8 and 9 give an Int from createValue. For CheckoutCodec
        // over 2..11 only 4, 6 and 7 give an Int configList.
        assertEquals(listOf(3, 6, 8, 9), (2..12).filter { PaymentModelFactory(it).createValue() is Int })
        assertEquals(listOf(4, 6, 7), (2..11).filter { CheckoutCodec(it).configList is Int })
    }
}
