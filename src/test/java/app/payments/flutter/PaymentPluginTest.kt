/*
 * Checks how PaymentPlugin follows the Flutter activity lifecycle inside a Robolectric
 * MainActivity. While attached, its three host API channels answer and it holds one lifecycle
 * observer and one result listener; detaching removes all of them. It also creates checkout
 * sessions against a local CheckoutServer, which each test instance starts and stopServer shuts
 * down, and compares the replies with the server's paymentMethods.json. Refused or unsupported
 * sessions must come back as error lists, and only the Google Pay request code is taken.
 */
package app.payments.flutter

import android.app.Activity
import androidx.lifecycle.LifecycleRegistry
import com.adyen.checkout.server.CheckoutServer
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PaymentPluginTest {
    private val server = CheckoutServer().apply { start() }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine!!
    private val dart = DartSide(engine.dartExecutor)
    private val plugin = engine.plugins.get(PaymentPlugin::class.java) as PaymentPlugin

    @After
    fun stopServer() = server.stop()

    private fun typed(type: Int, fields: Any?) = mapOf("@type" to type, "fields" to fields)

    private val test = typed(129, 0)
    private val analytics = typed(135, listOf(false, "1.0.0"))
    private val amount = typed(134, listOf("EUR", 1000))

    private fun createSession(id: String, configuration: Any) =
        dart.send("dev.flutter.pigeon.adyen_checkout.CheckoutPlatformInterface.createSession", listOf(id, "data-$id", configuration)) as List<*>

    /**
     * Defaults to test_KEY; the refusal test passes another key so that the server refuses the
     * session.
     */
    private fun dropIn(clientKey: String = "test_KEY") = typed(138, listOf(test, clientKey, "NL", amount, "nl-NL", analytics))

    private fun instant(type: Int) = typed(141, listOf(typed(132, type), test, "test_KEY", "NL", amount, null, analytics))

    /** For each host API, whether its channel answers. */
    private fun hostApisAnswer(): List<Boolean> =
        listOf(
            dart.send("dev.flutter.pigeon.adyen_checkout.DropInPlatformInterface.cleanUpDropIn", null),
            dart.send("dev.flutter.pigeon.adyen_checkout.ComponentPlatformInterface.onDispose", listOf("component")),
            dart.send("dev.flutter.pigeon.adyen_checkout.CheckoutPlatformInterface.createSession", listOf("CS0", "data", dropIn())),
        ).map { it != null }

    /**
     * Counts the observers on the activity's lifecycle, so tests can check that the plugin adds
     * exactly one and removes it again.
     */
    private fun observers() = (activity.lifecycle as LifecycleRegistry).observerCount

    @Test
    fun attachesWithTheAppAndIsClearedOnDetach() {
        assertEquals(listOf(true, true, true), hostApisAnswer())
        val attachedObservers = observers()

        engine.activityControlSurface.detachFromActivity()

        assertEquals(listOf(false, false, false), hostApisAnswer())
        // Detaching drops exactly the one observer the plugin added, and clears both of its
        // references.
        assertEquals(attachedObservers - 1, observers())
        assertNull(plugin.lifecycleObserver)
        assertNull(plugin.activityBinding)
    }

    @Test
    fun configurationChangeDetachesAndReattachSetsUpAgain() {
        val attachedObservers = observers()
        // A config-change detach followed by attach must end at the same observer count, so
        // reattaching neither leaks nor doubles the observer.
        engine.activityControlSurface.detachFromActivityForConfigChanges()
        engine.activityControlSurface.attachToActivity(activity)

        assertEquals(listOf(true, true, true), hostApisAnswer())
        assertEquals(attachedObservers, observers())
    }

    /** A binding that records the result listeners a plugin registers on it. */
    private class RecordingBinding(override val activity: Activity) : ActivityPluginBinding {
        /**
         * Holds the listeners in registration order; removal drops the given instance.
         */
        val listeners = mutableListOf<PluginRegistry.ActivityResultListener>()

        override fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
            listeners.add(listener)
        }

        override fun removeActivityResultListener(listener: PluginRegistry.ActivityResultListener) {
            listeners.remove(listener)
        }

        override fun addOnNewIntentListener(listener: PluginRegistry.NewIntentListener) {}
    }

    @Test
    fun resultListenerFollowsAttachAndDetachAndAPlainActivityIsRefused() {
        val plain = RecordingBinding(Robolectric.buildActivity(Activity::class.java).get())
        try {
            // A plain Activity is refused with this exception before any result listener is added.
            PaymentPlugin().onAttachedToActivity(plain)
            fail()
        } catch (e: Exception) {
            assertEquals("FlutterFragmentActivity not used. Your activity needs to inherit from FlutterFragmentActivity.", e.message)
        }
        assertTrue(plain.listeners.isEmpty())

        val binding = RecordingBinding(activity)
        // The engine's plugin is detached first, so it is attached only to the recording binding
        // and registers itself there once.
        plugin.onDetachedFromActivity()
        plugin.onAttachedToActivity(binding)
        assertEquals(listOf(plugin), binding.listeners)
        plugin.onDetachedFromActivityForConfigChanges()
        // A config-change detach removes the listener as well.
        assertTrue(binding.listeners.isEmpty())
    }

    @Test
    fun createsASessionForEachConfiguration() {
        // Reference payment methods from the server's resources; both sides are reparsed into
        // JSONObject, so the file's formatting doesn't matter.
        val paymentMethods = JSONObject(CheckoutServer::class.java.getResource("paymentMethods.json")!!.readText())
        val card = typed(139, listOf(true, typed(130, 1), true, false, true, typed(131, 1), typed(131, 1), listOf("visa", "mc")))
        val configurations =
            mapOf(
                "CS1" to dropIn(),
                "CS2" to typed(140, listOf(test, "test_KEY", "NL", null, null, card, analytics)),
                "CS3" to instant(0),
            )
        for ((id, configuration) in configurations) {
            // A successful reply is one tagged session map whose fields begin with the id, the
            // session data and the payment methods as a JSON string.
            val session = (createSession(id, configuration).single() as Map<*, *>)["fields"] as List<*>

            assertEquals(listOf(id, "data-$id"), session.take(2))
            assertEquals(paymentMethods.toString(), JSONObject(session[2] as String).toString())
            // Each new session replaces the holder's setup response, so its id always follows the
            // latest session.
            assertEquals(id, plugin.sessionHolder.sessionSetupResponse.getString("id"))
            assertNull(plugin.sessionHolder.orderResponse)
        }
    }

    @Test
    fun applePayAndRefusedSessionsReplyWrappedErrors() {
        val applePay = createSession("CS4", instant(1))
        // Errors come back as a list that starts with the exception's simple class name and its
        // toString.
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: Apple Pay is not supported on Android."), applePay.take(2))

        val refused = createSession("CS5", dropIn(clientKey = "KEY"))
        assertEquals(3, refused.size)
        assertEquals("HttpErrorException", refused[0])
        // Neither failed session leaves a setup response in the holder.
        assertEquals(0, plugin.sessionHolder.sessionSetupResponse.length())
    }

    @Test
    fun takesOnlyGooglePayActivityResults() {
        // Code 486351 is taken even with null data, while code 1 is reported as not handled.
        assertFalse(engine.activityControlSurface.onActivityResult(1, -1, null))
        assertTrue(engine.activityControlSurface.onActivityResult(486351, -1, null))
    }
}
