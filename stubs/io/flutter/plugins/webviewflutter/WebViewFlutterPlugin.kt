// Stand-in for webview_flutter's Android plugin class: sets up the app's webview proxy APIs on the
// engine's messenger, the cookie manager's among them.
package io.flutter.plugins.webviewflutter

import app.utils.setUpCookieManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import webview.CookieManagerHost
import webview.pigeon.ProxyApiRegistrar

class WebViewFlutterPlugin : FlutterPlugin {
    var registrar: ProxyApiRegistrar? = null
        private set

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar = ProxyApiRegistrar(binding.binaryMessenger).apply {
            setUp()
            setUpCookieManager(messenger, CookieManagerHost(this))
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar?.setUp(false)
        setUpCookieManager(binding.binaryMessenger, null)
        registrar = null
    }
}
