/*
 * Drives the web view plugin's CookieManager channels from the Dart side. "instance" binds the
 * platform CookieManager to an identifier Dart chose, and later calls name instances by that
 * identifier. Replies come back as lists: the result in a one-element list, or an error's details.
 */
package webview

import android.webkit.CookieManager
import android.webkit.RoboCookieManager
import android.webkit.WebView
import com.expremio.mobileapp.DartSide
import com.expremio.mobileapp.MainActivity
import io.flutter.plugins.webviewflutter.WebViewFlutterPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import webview.pigeon.ProxyApiRegistrar

@RunWith(RobolectricTestRunner::class)
class CookieManagerTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartSide(activity.flutterEngine!!.dartExecutor)
    /**
     * The plugin's instance table, shared with its channel handlers, which turn each identifier a
     * message carries into an object.
     */
    private val registrar = (activity.flutterEngine!!.plugins.get(WebViewFlutterPlugin::class.java) as WebViewFlutterPlugin).registrar!!

    private fun send(method: String, vararg args: Any?) = dart.send(ProxyApiRegistrar.CHANNEL_PREFIX + "CookieManager." + method, args.toList()) as List<*>

    /**
     * TypedCodec writes this as the type byte 128 followed by the identifier.
     */
    private fun instance(identifier: Long) = mapOf<String, Any>("@type" to 128, "fields" to identifier)

    @Test
    fun cookieManagerChannelsFromDart() {
        assertEquals(listOf(null), send("instance", 3L))
        val cookies = CookieManager.getInstance()
        assertSame(cookies, registrar.getInstance(3L))

        assertEquals(listOf(null), send("setCookie", instance(3L), "https://example.org/", "session=42"))
        assertEquals("session=42", cookies.getCookie("https://example.org/"))
        assertEquals(listOf(true), send("removeAllCookies", instance(3L)))
        assertNull(cookies.getCookie("https://example.org/"))

        // Robolectric's cookie manager keeps no third-party setting: this one does.
        val thirdParty = object : RoboCookieManager() {
            // Records the last setting per web view, so the call's arguments can be checked.
            val accepted = HashMap<WebView, Boolean>()

            override fun setAcceptThirdPartyCookies(webView: WebView, accept: Boolean) = accepted.set(webView, accept)
        }
        val webView = WebView(activity)
        // Registered from the platform side under chosen identifiers, so the message below can
        // name both objects.
        registrar.addInstance(thirdParty, 5L)
        registrar.addInstance(webView, 4L)
        assertEquals(listOf(null), send("setAcceptThirdPartyCookies", instance(5L), instance(4L), true))
        assertEquals(mapOf(webView to true), thirdParty.accepted)

        // An identifier the table doesn't hold.
        val error = send("setCookie", instance(99L), "https://example.org/", "a=1")
        // An error reply starts with the exception's simple class name.
        assertEquals("NullPointerException", error[0])
    }
}
