/*
 * Registers three method channels on the engine's binary messenger, each with its own handler,
 * when the Flutter engine is configured.
 */
package com.expremio.mobileapp

import app.adapter.CallbackAdapter
import app.platform.NativeMethodCallHandler
import io.flutter.embedding.android.FlutterFragmentActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

class MainActivity : FlutterFragmentActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        // The default engine setup runs first, and the channels are added after it.
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        // The first two channels share a handler class and differ only in its second argument.
        MethodChannel(messenger, SIGNING_CHANNEL).setMethodCallHandler(NativeMethodCallHandler(this, 0))
        MethodChannel(messenger, GOOGLE_CHANNEL).setMethodCallHandler(NativeMethodCallHandler(this, 1))
        MethodChannel(messenger, INSTALL_REFERRER_CHANNEL).setMethodCallHandler(CallbackAdapter(this, 0))
    }

    companion object {
        const val SIGNING_CHANNEL = "com.expremio.mobileapp/signing"
        const val GOOGLE_CHANNEL = "com.expremio.mobileapp/google"
        const val INSTALL_REFERRER_CHANNEL = "com.expremio.mobileapp/install_referrer"
    }
}
