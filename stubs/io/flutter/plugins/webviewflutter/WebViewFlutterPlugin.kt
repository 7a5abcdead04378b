// Stand-in for webview_flutter's Android plugin class: sets up the app's webview proxy APIs on the
// engine's messenger.
package io.flutter.plugins.webviewflutter

import io.flutter.embedding.engine.plugins.FlutterPlugin
import webview.pigeon.ProxyApiRegistrar

class WebViewFlutterPlugin : FlutterPlugin {
    var registrar: ProxyApiRegistrar? = null
        private set

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar = ProxyApiRegistrar(binding.binaryMessenger).apply { setUp() }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        registrar?.setUp(false)
        registrar = null
    }
}
