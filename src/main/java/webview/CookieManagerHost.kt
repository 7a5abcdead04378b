/*
 * Answers the Dart side's cookie manager messages. Each handler class serves several channel
 * methods, picked by its kind. Arguments arrive as a list whose first item is either an identifier
 * or a cookie manager already decoded from the registry's instance table. Every reply is either a
 * one-item list or a wrapped error.
 */
package webview

import android.webkit.CookieManager
import android.webkit.WebView
import io.flutter.plugin.common.BasicMessageChannel
import messaging.MessageHandler
import messaging.wrapError
import webview.pigeon.ProxyApiRegistrar

/** The cookie manager's host API: its instances live in [registry]'s instance table. */
class CookieManagerHost(@JvmField val registry: ProxyApiRegistrar)

/** Kind 0 answers `CookieManager.instance`: the app's cookie manager under the identifier Dart gives. Kind 1 removes all cookies. */
class CookieManagerHandler(private val host: CookieManagerHost, private val kind: Int) : MessageHandler {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<*>
        try {
            // Kind 0 registers the process-wide cookie manager under the Dart-chosen identifier,
            // so later messages that name it decode to this instance. Any other kind waits for the
            // asynchronous removal and replies with whether any cookie was removed.
            if (kind == 0) {
                host.registry.addInstance(CookieManager.getInstance(), (args[0] as Number).toLong())
                reply.reply(listOf(null))
            } else {
                (args[0] as CookieManager).removeAllCookies { removed -> reply.reply(listOf(removed)) }
            }
        } catch (e: Throwable) {
            // A failure inside the try, such as a bad argument cast, goes back as an error reply
            // instead of escaping the handler.
            reply.reply(wrapError(e))
        }
    }
}

/** Kind 0 sets a cookie for a URL; kind 1 lets a web view accept third-party cookies or not. */
class CookieManagerCallHandler(private val host: CookieManagerHost, private val kind: Int) : MessageHandler {
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val args = message as List<*>
        // Here the reply is sent exactly once, after the try, holding either an empty success or
        // the wrapped error.
        val wrapped = try {
            val cookieManager = args[0] as CookieManager
            if (kind == 0) {
                cookieManager.setCookie(args[1] as String, args[2] as String)
            } else {
                cookieManager.setAcceptThirdPartyCookies(args[1] as WebView, args[2] as Boolean)
            }
            listOf(null)
        } catch (e: Throwable) {
            wrapError(e)
        }
        reply.reply(wrapped)
    }
}
