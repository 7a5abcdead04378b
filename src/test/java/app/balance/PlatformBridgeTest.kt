/*
 * Runs the app's platform bridge end to end under Robolectric. Each test builds the real main
 * activity with its Flutter engine and sends messages through DartSide on the engine's Dart
 * executor. It then checks the reply list or the effect on the shadowed application, package
 * manager or main looper. A one-element reply list holds a success value, and a three-element list
 * holds an error code, message and details. Handlers registered with dart.onMessage capture what
 * the Android side sends back to Dart.
 */
package app.balance

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import android.os.Looper
import com.expremio.mobileapp.AndroidSide
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import components.ComponentHolder
import handlers.PermissionRequest
import io.flutter.plugins.urllauncher.WebViewActivity
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import maps.TileProvider
import notify.MapsCallbackApi
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import permissions.PermissionResult
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class PlatformBridgeTest {
    /**
     * JUnit creates a new instance for each test method, so every test gets a freshly set-up
     * activity and engine.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine!!
    private val dart = DartSide(engine.dartExecutor)
    /**
     * Robolectric's main looper holds posted work until it is idled, so tests call this before
     * asserting on anything posted there.
     */
    private val idle = { shadowOf(Looper.getMainLooper()).idle() }
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    private val packages = shadowOf(activity.packageManager)

    /**
     * Sends to the url_launcher host API channel for the named method with all arguments as one
     * list, and casts the reply so it can be compared with listOf(value) or the three-element
     * error form.
     */
    private fun call(method: String, vararg args: Any?) = dart.send("dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.$method", args.toList()) as List<*>

    /**
     * Registers a ResolveInfo for the intent, filled in as either a service or an activity, so one
     * helper serves both kinds of package query.
     */
    private fun handles(intent: Intent, pkg: String, name: String = "Browser", service: Boolean = false) =
        packages.addResolveInfoForIntent(intent, ResolveInfo().apply {
            if (service) serviceInfo = ServiceInfo().apply { packageName = pkg; this.name = name } else activityInfo = ActivityInfo().apply { packageName = pkg; this.name = name }
        })

    /**
     * The third field carries the header map that later shows up on the started intent.
     */
    private fun webViewOptions(headers: Map<String, String>) = mapOf("@type" to 128, "fields" to listOf(true, false, headers))

    @Test
    fun canLaunchUrlWhenAnActivityBesidesTheFallbackHandlesIt() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"))
        assertEquals(listOf(false), call("canLaunchUrl", "https://example.com"))
        // A match that resolves only to the system fallback activity still counts as not
        // launchable, so the bridge must check which component answers, not just whether one does.
        handles(view, "com.android.fallback", "com.android.fallback.Fallback")
        assertEquals(listOf(false), call("canLaunchUrl", "https://example.com"))
        packages.removeResolveInfosForIntent(view, "com.android.fallback")
        handles(view, "com.browser")
        assertEquals(listOf(true), call("canLaunchUrl", "https://example.com"))
    }

    @Test
    fun launchUrlStartsTheViewOrFails() {
        assertEquals(listOf(true), call("launchUrl", "https://example.com", mapOf("Accept" to "text/html"), false))
        val started = app.nextStartedActivity
        assertEquals(Uri.parse("https://example.com"), started.data)
        assertEquals("text/html", started.getBundleExtra("com.android.browser.headers")!!.getString("Accept"))

        // checkActivities(true) makes startActivity throw when nothing resolves, and the bridge
        // turns that into a false reply instead of failing.
        app.checkActivities(true)
        assertEquals(listOf(false), call("launchUrl", "https://example.com", emptyMap<String, String>(), false))

        // Without an attached activity, the bridge answers with the NO_ACTIVITY error and null
        // details rather than launching.
        engine.activityControlSurface.detachFromActivity()
        assertEquals(listOf("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null), call("launchUrl", "https://example.com", emptyMap<String, String>(), false))
    }

    @Test
    fun openUrlInAppUsesACustomTabWithAllowedHeaders() {
        // With a Content-Type header, the call opens a custom tab carrying the URL and a session
        // extra. A last argument holding true gives title visibility 1.
        assertEquals(listOf(true), call("openUrlInApp", "https://example.com", true, webViewOptions(mapOf("Content-Type" to "text/html")), mapOf("@type" to 129, "fields" to listOf(true))))
        val tab = app.nextStartedActivity
        assertEquals(Uri.parse("https://example.com"), tab.data)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        assertEquals(1, tab.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0))

        // An Authorization header makes the same call start WebViewActivity instead, passing the
        // URL, JavaScript flag and headers as extras.
        assertEquals(listOf(true), call("openUrlInApp", "https://example.com", true, webViewOptions(mapOf("Authorization" to "x")), mapOf("@type" to 129, "fields" to listOf(false))))
        val webView = app.nextStartedActivity
        assertEquals(ComponentName(activity, WebViewActivity::class.java), webView.component)
        assertEquals("https://example.com", webView.getStringExtra("url"))
        assertTrue(webView.getBooleanExtra("enableJavaScript", false))
        assertEquals("x", webView.getBundleExtra("com.android.browser.headers")!!.getString("Authorization"))
    }

    @Test
    fun supportsCustomTabsWhenTheDefaultBrowserHasTheService() {
        assertEquals(listOf(false), call("supportsCustomTabs"))
        // Both registrations are needed: the default browser must answer a generic http view
        // intent and also export the custom tabs service in the same package.
        handles(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), "com.browser")
        handles(Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.browser"), "com.browser", "Tabs", service = true)
        assertEquals(listOf(true), call("supportsCustomTabs"))
    }

    @Test
    fun closeWebViewClosesTheWebView() {
        val webView = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertEquals(listOf(null), call("closeWebView"))
        // The close only takes effect once the main looper runs its queued work.
        idle()
        assertTrue(webView.isFinishing)
    }

    private fun typed(type: Int, fields: Any?) = mapOf("@type" to type, "fields" to fields)

    /**
     * Answers every message sent to Dart on the component channel with a success reply and records
     * it. It then sends handleAction for "component-1" and idles the looper. The afterwards step
     * runs before the record is returned, so a redirect can be completed in between.
     */
    private fun handleAction(action: JSONObject, afterwards: () -> Unit = {}): List<Any?> {
        val sent = ArrayList<Any?>()
        dart.onMessage("dev.flutter.pigeon.adyen_checkout.ComponentFlutterInterface.send") { sent.add(it); listOf(null) }
        val args = listOf(DartSide.fromJson(action), "component-1")
        assertEquals(listOf(null), dart.send("dev.flutter.pigeon.adyen_checkout.ComponentPlatformInterface.handleAction", args))
        idle()
        afterwards()
        return sent
    }

    private val redirect = JSONObject().put("type", "redirect").put("url", "https://bank.test/pay").put("paymentData", "PD")

    @Test
    fun returnFromARedirectReachesDartAsAdditionalDetails() {
        val sent = handleAction(redirect)
        assertEquals(Uri.parse("https://bank.test/pay"), shadowOf(activity).nextStartedActivity.data)
        // Returning with a redirectResult produces one message whose details JSON pairs the stored
        // paymentData "PD" with "R1". After delivery the held component is released.
        AndroidSide.returnTo(activity, "expremio://return?redirectResult=R1")
        val details = """{"paymentData":"PD","details":{"redirectResult":"R1"}}"""
        assertEquals(listOf(listOf(typed(145, listOf(typed(144, 0), "component-1", details, null)))), sent)
        assertNull(ComponentHolder.current)
    }

    @Test
    fun errorsReachDartAsResults() {
        // Returning to the app URL with no query parameters counts as a cancelled redirect.
        val cancelled = handleAction(redirect) { AndroidSide.returnTo(activity, "expremio://return") }
        val unsupported = handleAction(JSONObject().put("type", "voucher"))
        // An error result uses the same envelope as a success but with a different leading code,
        // null details JSON, and a nested error holding an error type code and the reason.
        fun result(type: Int, reason: String) = listOf(listOf(typed(145, listOf(typed(144, 1), "component-1", null, typed(142, listOf(typed(133, type), reason, null))))))
        assertEquals(result(1, "Redirect cancelled."), cancelled)
        assertEquals(result(2, "Action type not supported: voucher"), unsupported)
    }

    @Test
    fun permissionRequestIsNotHandled() {
        val bridge = PlatformBridge(activity, payment.card.model.ComponentFlutterInterface(engine.dartExecutor), "c")
        // The request wraps the continuation, so runBlocking returns whatever the bridge resumes
        // it with.
        val result = runBlocking { suspendCancellableCoroutine<Any?> { bridge.onPermissionRequest(PermissionRequest(it)) } }
        assertSame(PermissionResult.PERMISSION_REQUEST_NOT_HANDLED, result)
    }

    /**
     * getTile runs on a worker thread because the Dart reply is delivered through the main looper.
     * The test thread keeps idling the looper until the future is done.
     */
    private fun tile(answer: (Any?) -> Any?): maps.Tile {
        val channel = "dev.flutter.pigeon.google_maps_flutter_android.MapsCallbackApi.getTileOverlayTile"
        val asked = ArrayList<Any?>()
        dart.onMessage(channel) { asked.add(it); answer(it) }
        val provider = PlatformBridge(MapsCallbackApi(engine.dartExecutor), "overlay")
        val tile = Executors.newSingleThreadExecutor().submit<maps.Tile> { provider.getTile(1, 2, 3) }
        while (!tile.isDone) idle()
        // x and y are sent as a typed pair of longs and the zoom as a long, after the overlay id.
        assertEquals(listOf(listOf("overlay", typed(129, listOf(1L, 2L)), 3L)), asked)
        return tile.get()
    }

    @Test
    fun getTileAsksDartAndReturnsItsTileOrNoTile() {
        val got = tile { listOf(typed(130, listOf(256, 128, byteArrayOf(7)))) }
        assertEquals(256 to 128, got.width to got.height)
        assertArrayEquals(byteArrayOf(7), got.data)
        // A null success value and an error reply both yield NO_TILE rather than an exception.
        assertSame(TileProvider.NO_TILE, tile { listOf(null) })
        assertSame(TileProvider.NO_TILE, tile { listOf("error", "no tile", null) })
    }
}
