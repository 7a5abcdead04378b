/*
 * Tests the web view plugin's pigeon layer through DartSide and the plugin's instance table. It
 * covers feature queries, a client's synchronous override value, client callbacks reaching Dart
 * with identifiers handed to platform-made objects, and how reply lists are read. It also pins
 * ChannelHandler's kind numbers, each of which constructs one collection class or invokes one
 * player-listener callback.
 */
package webview.pigeon

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.media3.common.Player
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import com.google.gson.internal.LinkedTreeMap
import errors.OperationTimeoutException
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import playback.PlaybackFailure

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine!!.dartExecutor)
    private val registrar = (activity.flutterEngine!!.plugins.get(WebViewFlutterPlugin::class.java) as WebViewFlutterPlugin).registrar!!

    private fun send(method: String, vararg args: Any?) = dart.send(ProxyApiRegistrar.CHANNEL_PREFIX + method, args.toList()) as List<*>

    private fun instance(identifier: Long) = mapOf<String, Any>("@type" to 128, "fields" to identifier)

    /**
     * Every method of the proxy returns null, which is enough for interfaces whose called methods
     * return objects; a method returning a primitive would throw NullPointerException.
     */
    private fun <T> proxy(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, _, _ -> null })

    @Test
    fun featureSupportOfAKnownAndAnUnknownFeature() {
        assertEquals(listOf(true), send("WebViewFeature.isFeatureSupported", "VISUAL_STATE_CALLBACK"))
        val error = send("WebViewFeature.isFeatureSupported", "NO_SUCH_FEATURE")
        // An error reply holds the exception's simple class name, its toString and a details
        // string; only the first two are compared, since the details carry a stack trace.
        assertEquals(listOf("RuntimeException", "java.lang.RuntimeException: Unknown feature NO_SUCH_FEATURE"), error.take(2))
        assertTrue((error[2] as String).startsWith("Cause: null, Stacktrace: java.lang.RuntimeException"))
    }

    @Test
    fun overrideReturnValueIsSetOnAConfigurableClientOnly() {
        assertEquals(listOf(null), send("WebViewClient.pigeon_defaultConstructor", 7L))
        val client = registrar.getInstance(7L) as ConfigurableWebViewClient
        assertEquals(listOf(null), send("WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading", instance(7L), true))
        // The answer follows the value set above; the request is a proxy whose methods all return
        // null.
        assertTrue(client.shouldOverrideUrlLoading(WebView(activity), proxy(WebResourceRequest::class.java)))

        // A plain WebViewClient, registered from the platform side, has no such setting, so the
        // same message gets an IllegalStateException reply.
        registrar.addInstance(WebViewClient(), 8L)
        val error = send("WebViewClient.setSynchronousReturnValueForShouldOverrideUrlLoading", instance(8L), true)
        val message = "This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading."
        assertEquals(listOf("IllegalStateException", "java.lang.IllegalStateException: $message"), error.take(2))
    }

    @Test
    fun clientEventsReachDartAndTheirRepliesAreTaken() {
        send("WebViewClient.pigeon_defaultConstructor", 7L)
        val client = registrar.getInstance(7L) as ConfigurableWebViewClient
        val webView = WebView(activity)
        val received = ArrayList<Any?>()
        // The handler keeps each argument list and replies with three elements, read as an error's
        // code, message and details.
        dart.onMessage(ProxyApiRegistrar.CHANNEL_PREFIX + "WebViewClient.onPageFinished") { received.add(it); listOf("code", "message", null) }
        client.onPageFinished(webView, "https://example.org/")
        client.onPageFinished(webView, "https://example.org/next")
        // The web view is the platform's own: it gets the first platform identifier, once.
        assertEquals(listOf(instance(7L), instance(65536L), "https://example.org/"), received[0])
        // The second call reuses the identifier, since the same web view is already in the table.
        assertEquals(instance(65536L), (received[1] as List<*>)[1])
        // No Dart handler: a null reply, the connection error.
        client.onScaleChanged(webView, 1f, 2f)
        client.doUpdateVisitedHistory(webView, "https://example.org/", false)
        // Neither the null replies nor the three-element replies led to a logged reply failure.
        assertTrue(ShadowLog.getLogs().none { it.msg == "Failed to handle message reply" })

        dart.onMessage(ProxyApiRegistrar.CHANNEL_PREFIX + "WebViewClient.onPageFinished") { listOf("code", "message") }
        // A two-element reply is too short: reading it throws IndexOutOfBoundsException, which is
        // logged instead of reaching the caller.
        client.onPageFinished(webView, "https://example.org/")
        assertTrue(ShadowLog.getLogs().any { it.msg == "Failed to handle message reply" && it.throwable is IndexOutOfBoundsException })
    }

    @Test
    fun collectionConstructorsByKind() {
        val expected = mapOf(
            11 to TreeMap::class, 12 to LinkedHashMap::class, 13 to LinkedTreeMap::class, 14 to TreeSet::class, 15 to LinkedHashSet::class,
            16 to ArrayDeque::class, 17 to ArrayList::class, 18 to ConcurrentSkipListMap::class, 19 to ConcurrentHashMap::class,
        )
        // Compares exact runtime classes, so a subclass of the expected type would fail.
        expected.forEach { (kind, type) -> assertEquals(type.java, ChannelHandler(kind).construct().javaClass) }
    }

    @Test
    fun releaseTimeoutReachesThePlayerListener() {
        var failure: PlaybackFailure? = null
        // Kind 21 calls the listener's onPlayerError with a PlaybackFailure whose cause is a
        // release timeout.
        ChannelHandler(21).invoke(object : Player.Listener {
            override fun onPlayerError(error: androidx.media3.common.PlaybackException) {
                failure = error as PlaybackFailure
            }
        })
        assertEquals(2, failure!!.type)
        assertEquals(1003, failure!!.errorCode)
        assertEquals("Player release timed out.", (failure!!.cause as OperationTimeoutException).message)
        // The proxy implements AnalyticsListener alone, and kind 22's invoke throws
        // ClassCastException for it rather than calling it.
        assertThrows(ClassCastException::class.java) { ChannelHandler(22).invoke(proxy(AnalyticsListener::class.java)) }
    }
}
