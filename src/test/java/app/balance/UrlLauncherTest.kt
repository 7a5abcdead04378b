package app.balance

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.Uri
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import io.flutter.plugins.urllauncher.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UrlLauncherTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val engine = activity.flutterEngine!!
    private val dart = DartSide(engine.dartExecutor)
    private val app = shadowOf(RuntimeEnvironment.getApplication())
    private val packages = shadowOf(activity.packageManager)

    private fun call(method: String, vararg args: Any?) = dart.send("dev.flutter.pigeon.url_launcher_android.UrlLauncherApi.$method", args.toList()) as List<*>

    private fun handles(intent: Intent, pkg: String, name: String = "Browser", service: Boolean = false) =
        packages.addResolveInfoForIntent(intent, ResolveInfo().apply {
            if (service) serviceInfo = ServiceInfo().apply { packageName = pkg; this.name = name } else activityInfo = ActivityInfo().apply { packageName = pkg; this.name = name }
        })

    private fun webViewOptions(headers: Map<String, String>) = mapOf("@type" to 128, "fields" to listOf(true, false, headers))

    @Test
    fun canLaunchUrlOnlyWhenAnActivityOtherThanTheFallbackHandlesIt() {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com"))
        assertEquals(listOf(false), call("canLaunchUrl", "https://example.com"))
        handles(view, "com.android.fallback", "com.android.fallback.Fallback")
        assertEquals(listOf(false), call("canLaunchUrl", "https://example.com"))
        packages.removeResolveInfosForIntent(view, "com.android.fallback")
        handles(view, "com.browser")
        assertEquals(listOf(true), call("canLaunchUrl", "https://example.com"))
    }

    @Test
    fun launchUrlStartsTheViewWithHeadersAndFailsWithoutActivityOrHandler() {
        assertEquals(listOf(true), call("launchUrl", "https://example.com", mapOf("Accept" to "text/html"), false))
        val started = app.nextStartedActivity
        assertEquals(Uri.parse("https://example.com"), started.data)
        assertEquals("text/html", started.getBundleExtra("com.android.browser.headers")!!.getString("Accept"))

        app.checkActivities(true)
        assertEquals(listOf(false), call("launchUrl", "https://example.com", emptyMap<String, String>(), false))

        engine.activityControlSurface.detachFromActivity()
        assertEquals(listOf("NO_ACTIVITY", "Launching a URL requires a foreground activity.", null), call("launchUrl", "https://example.com", emptyMap<String, String>(), false))
    }

    @Test
    fun openUrlInAppUsesACustomTabOnlyWithAllowedHeaders() {
        assertEquals(listOf(true), call("openUrlInApp", "https://example.com", true, webViewOptions(mapOf("Content-Type" to "text/html")), mapOf("@type" to 129, "fields" to listOf(true))))
        val tab = app.nextStartedActivity
        assertEquals(Uri.parse("https://example.com"), tab.data)
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"))
        assertEquals(1, tab.getIntExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 0))

        assertEquals(listOf(true), call("openUrlInApp", "https://example.com", true, webViewOptions(mapOf("Authorization" to "x")), mapOf("@type" to 129, "fields" to listOf(false))))
        val webView = app.nextStartedActivity
        assertEquals(ComponentName(activity, WebViewActivity::class.java), webView.component)
        assertEquals("https://example.com", webView.getStringExtra("url"))
        assertTrue(webView.getBooleanExtra("enableJavaScript", false))
        assertEquals("x", webView.getBundleExtra("com.android.browser.headers")!!.getString("Authorization"))
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun supportsCustomTabsWhenTheDefaultBrowserHasTheService() {
        assertEquals(listOf(false), call("supportsCustomTabs"))
        handles(Intent(Intent.ACTION_VIEW, Uri.parse("http://")), "com.browser")
        handles(Intent("android.support.customtabs.action.CustomTabsService").setPackage("com.browser"), "com.browser", "Tabs", service = true)
        assertEquals(listOf(true), call("supportsCustomTabs"))
    }

    @Test
    fun closeWebViewClosesTheWebView() {
        val webView = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()
        assertEquals(listOf(null), call("closeWebView"))
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(webView.isFinishing)
    }
}
