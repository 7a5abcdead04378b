package app.checkout

import A9.Priority
import F4.ErrorState
import F4.NoErrorState
import F4.ValidationResult
import Fd.ModelKey
import J9.BackoffConfig
import J9.Flag
import J9.SchedulerConfig
import T4.GiftCardDetails
import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.checkout.codec.CheckoutCodec
import app.checkout.support.PaymentDispatcher
import app.util.ContextBoundProvider
import app.util.DefaultProvider
import app.util.PaymentModelFactory
import bcmcparams.BcmcComponentParams
import checkouttypes.CardTypeEnum
import com.adyen.checkout.components.core.CheckoutConfiguration
import com.adyen.checkout.components.core.PaymentMethod
import com.adyen.checkout.components.core.paymentmethod.GiftCardPaymentMethod
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import com.expremio.mobileapp.R
import com.google.firebase.perf.session.SessionManager
import components.DependencyLookup
import io.flutter.plugin.common.JSONMethodCodec
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import params.SessionParams
import params.SessionSetup

@RunWith(RobolectricTestRunner::class)
class PaymentRolesTest {
    private val dispatcher = PaymentDispatcher(0)

    @Test
    fun navigationCallsFromDartAreAnsweredWithSuccess() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dart = DartSide(activity.flutterEngine!!.dartExecutor)
        assertNull(dart.invokeMethod("flutter/navigation", "routeInformationUpdated", mapOf("uri" to "checkout"), JSONMethodCodec.INSTANCE))
    }

    @Test
    fun giftCardPaymentMethodTakesTypeAndBrandFromTheMethodAndTheEncryptedFields() {
        val method = dispatcher.createGiftCardPaymentMethod(PaymentMethod("giftcard", "Givex", null, "givex"), GiftCardDetails("n", "c", "m", "y"), "attempt")
        assertEquals(GiftCardPaymentMethod("giftcard", "attempt", "n", "c", "m", "y", "givex"), method)
    }

    @Test
    fun giftCardNumberAndPinAreValidatedByLength() {
        val badNumber = ErrorState(R.string.component_error_invalid_card_number, false)
        assertEquals(ValidationResult("6036 2800 0000 000", NoErrorState), dispatcher.validateCardNumber("6036 2800 0000 000"))
        assertEquals(ValidationResult("60362800000000", badNumber), dispatcher.validateCardNumber("60362800000000"))
        assertEquals(badNumber, dispatcher.validateCardNumber("6".repeat(33)).validation)
        assertEquals(NoErrorState, dispatcher.validateCardNumber("6".repeat(32)).validation)
        val badPin = ErrorState(R.string.giftcard_error_invalid_pin, false)
        assertEquals(listOf(badPin, NoErrorState, NoErrorState, badPin), listOf("12", "123", "1234567890", "12345678901").map { dispatcher.validatePin(it).validation })
        assertEquals(NoErrorState, dispatcher.validateExpiryDate("13/99").validation)
        assertEquals("Invalid PIN", RuntimeEnvironment.getApplication().getString(R.string.giftcard_error_invalid_pin))
    }

    @Test
    fun twintParamsFollowDropInSessionAndTwintConfiguration() {
        val twint = BcmcComponentParams(null, null, null, null, null, false, null, false, CardTypeEnum.PREFER_WEB)
        val configured = CheckoutConfiguration(true, mapOf("twint" to twint))
        val factory = PaymentModelFactory(28)
        val own = factory.resolveConfig(configured, Locale.GERMANY, null, null)
        assertEquals(Triple(false, false, CardTypeEnum.PREFER_WEB), Triple(own.isSubmitButtonVisible, own.showStorePaymentField, own.actionHandlingMethod))
        assertEquals(Locale.GERMANY, own.common.shopperLocale)
        val inSession = factory.resolveConfig(configured, null, SessionSetup(), SessionParams(true))
        assertEquals(true to true, inSession.isSubmitButtonVisible to inSession.showStorePaymentField)
        val defaults = factory.resolveConfig(CheckoutConfiguration(false), null, null, null)
        assertEquals(Triple(false, true, CardTypeEnum.PREFER_NATIVE), Triple(defaults.isSubmitButtonVisible, defaults.showStorePaymentField, defaults.actionHandlingMethod))
        assertEquals(true, factory.resolveConfig(CheckoutConfiguration(), null, null, null).isSubmitButtonVisible)
    }

    @Test
    fun tinkEnginesComeFromTheGivenOrFirstProvider() {
        val agreement = dispatcher.createKeyAgreement("ECDH", null) as KeyAgreement
        assertEquals("ECDH", agreement.algorithm)
        assertSame(agreement.provider, (dispatcher.createKeyAgreement("ECDH", agreement.provider) as KeyAgreement).provider)
        val mac = PaymentModelFactory(0).b("HmacSHA256", null) as Mac
        assertSame(mac.provider, (PaymentModelFactory(0).b("HmacSHA256", mac.provider) as Mac).provider)
        assertThrows(NoSuchAlgorithmException::class.java) { PaymentModelFactory(0).b("NoSuchMac", null) }
        assertThrows(NoSuchAlgorithmException::class.java) { dispatcher.createKeyAgreement("NoSuchAgreement", null) }
    }

    @Test
    fun providersGiveTheSchedulerConfigAndTheSessionManager() {
        val config = PaymentDispatcher(22).get() as SchedulerConfig
        val day = 86_400_000L
        assertEquals(
            mapOf(
                Priority.DEFAULT to BackoffConfig(30_000, day, emptySet()),
                Priority.HIGHEST to BackoffConfig(1_000, day, emptySet()),
                Priority.VERY_LOW to BackoffConfig(day, day, setOf(Flag.DEVICE_IDLE)),
            ),
            config.values,
        )
        assertEquals(24, config.clock.kind)
        assertSame(SessionManager.getInstance(), PaymentDispatcher(27).get())
    }

    @Test
    fun componentFactoriesBuildFromTheirDependencies() {
        val looked = mutableListOf<Class<*>>()
        val app = RuntimeEnvironment.getApplication()
        val lookup =
            object : DependencyLookup {
                @Suppress("UNCHECKED_CAST")
                override fun <T> get(type: Class<T>): T = (if (type == Context::class.java) app else type.getDeclaredConstructor().newInstance()).also { looked += type } as T
            }
        assertEquals(0, (dispatcher.provideComponent(lookup) as PaymentModelFactory).kind)
        assertTrue(CheckoutCodec(15).create(lookup) is DefaultProvider)
        assertSame(app, (CheckoutCodec(0).create(lookup) as ContextBoundProvider).context)
        assertEquals(listOf(ModelKey::class.java, Context::class.java), looked)
    }

    @Test
    fun measurementFlagsOfCountsAreNarrowedToInt() {
        fun types(values: List<Any?>) = values.map { it!!::class.simpleName }
        assertEquals(List(11) { "Boolean" }, types((1..11).map { PaymentDispatcher(it).getDefaultList() }))
        val pmf = types((2..12).map { PaymentModelFactory(it).createValue() })
        assertEquals(listOf(3, 6, 8, 9), (2..12).filter { pmf[it - 2] == "Int" })
        val cc = types((2..11).map { CheckoutCodec(it).configList })
        assertEquals(listOf(4, 6, 7), (2..11).filter { cc[it - 2] == "Int" })
    }

    @Test
    fun appStateStoreIsMadeOnceWithTheAppsBroadcasts() {
        val store = CheckoutCodec(0).getAppStateStore()
        assertSame(store, CheckoutCodec(1).getAppStateStore())
        assertSame(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()), store.broadcasts)
        assertEquals(14, store.cache.kind)
        assertNotNull(dispatcher.getActiveConfiguration())
    }
}
