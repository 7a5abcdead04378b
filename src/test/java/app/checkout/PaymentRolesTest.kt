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
    fun giftCardPaymentMethodJoinsTheMethodAndTheEncryptedFields() {
        val method = dispatcher.createGiftCardPaymentMethod(PaymentMethod("giftcard", "G", null, "givex"), GiftCardDetails("n", "c", "m", "y"), "a")
        assertEquals(GiftCardPaymentMethod("giftcard", "a", "n", "c", "m", "y", "givex"), method)
    }

    @Test
    fun giftCardNumberAndPinAreValidatedByLength() {
        val badNumber = ErrorState(R.string.component_error_invalid_card_number, false)
        assertEquals(ValidationResult("6036 2800 0000 000", NoErrorState), dispatcher.validateCardNumber("6036 2800 0000 000"))
        assertEquals(ValidationResult("60362800000000", badNumber), dispatcher.validateCardNumber("60362800000000"))
        assertEquals(listOf(NoErrorState, badNumber), listOf(32, 33).map { dispatcher.validateCardNumber("6".repeat(it)).validation })
        val badPin = ErrorState(R.string.giftcard_error_invalid_pin, false)
        assertEquals(listOf(badPin, NoErrorState, NoErrorState, badPin), listOf("12", "123", "1234567890", "12345678901").map { dispatcher.validatePin(it).validation })
    }

    @Test
    fun twintParamsFollowDropInSessionAndTwintConfiguration() {
        val configured = CheckoutConfiguration(true, mapOf("twint" to BcmcComponentParams(null, null, null, null, null, false, null, false, CardTypeEnum.PREFER_WEB)))
        val factory = PaymentModelFactory(28)
        val own = factory.resolveConfig(configured, null, null, null)
        assertEquals(Triple(false, false, CardTypeEnum.PREFER_WEB), Triple(own.isSubmitButtonVisible, own.showStorePaymentField, own.actionHandlingMethod))
        val inSession = factory.resolveConfig(configured, null, SessionSetup(), SessionParams(true))
        assertEquals(true to true, inSession.isSubmitButtonVisible to inSession.showStorePaymentField)
        val defaults = factory.resolveConfig(CheckoutConfiguration(false), null, null, null)
        assertEquals(Triple(false, true, CardTypeEnum.PREFER_NATIVE), Triple(defaults.isSubmitButtonVisible, defaults.showStorePaymentField, defaults.actionHandlingMethod))
    }

    @Test
    fun tinkEnginesComeFromTheGivenOrFirstProvider() {
        val agreement = dispatcher.createKeyAgreement("ECDH", null) as KeyAgreement
        assertSame(agreement.provider, (dispatcher.createKeyAgreement("ECDH", agreement.provider) as KeyAgreement).provider)
        val mac = PaymentModelFactory(0).b("HmacSHA256", null) as Mac
        assertSame(mac.provider, (PaymentModelFactory(0).b("HmacSHA256", mac.provider) as Mac).provider)
        assertThrows(NoSuchAlgorithmException::class.java) { PaymentModelFactory(0).b("NoSuchMac", null) }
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
        assertSame(SessionManager.getInstance(), PaymentDispatcher(27).get())
    }

    @Test
    fun componentFactoriesAndTheSharedStoreBuildFromTheirDependencies() {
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
        val store = CheckoutCodec(0).getAppStateStore()
        assertSame(store, CheckoutCodec(1).getAppStateStore())
        assertSame(LocalBroadcastManager.getInstance(app), store.broadcasts)
        assertNotNull(dispatcher.getActiveConfiguration())
    }

    @Test
    fun measurementFlagsOfCountsAreNarrowedToInt() {
        assertEquals(listOf(3, 6, 8, 9), (2..12).filter { PaymentModelFactory(it).createValue() is Int })
        assertEquals(listOf(4, 6, 7), (2..11).filter { CheckoutCodec(it).configList is Int })
    }
}
