// Stand-in for Flutter's FlutterEngine: the messenger, plugin registry and system channels of one
// app run, without a Dart VM or a renderer. The system channels are the app's own ChannelHandler, ObjectWrapper (mouse cursor),
// PluginBridge and TypedAdapter, made as the engine makes its channels; the navigation channel's handler,
// which answers every call with success, is the app's PaymentModelFactory.
package io.flutter.embedding.engine

import android.content.Context
import app.balance.PlatformBridge
import app.bridge.PluginBridge
import app.channel.ChannelHandler
import app.payment.ObjectWrapper
import app.payments.internal.TypedAdapter
import app.util.PaymentModelFactory
import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.PluginRegistry
import io.flutter.embedding.engine.systemchannels.SettingsChannel
import io.flutter.plugin.common.JSONMethodCodec
import io.flutter.plugin.common.MethodChannel

class FlutterEngine(context: Context) {
    val dartExecutor = DartExecutor()

    val platformChannel = ChannelHandler(dartExecutor, 5)
    val platformViewsChannel2 = ChannelHandler(dartExecutor, 6)
    val platformViewsChannel = ChannelHandler(dartExecutor, 7)
    val textInputChannel = ChannelHandler(dartExecutor, 10)
    val mouseCursorChannel = ObjectWrapper(dartExecutor)
    val localizationChannel = ChannelHandler(dartExecutor, 4).apply { secondary = context.applicationContext }
    val processTextChannel = ChannelHandler(dartExecutor, context.packageManager)
    val keyboardChannel = PluginBridge(dartExecutor)
    val deferredComponentChannel = TypedAdapter(dartExecutor)
    val settingsChannel = SettingsChannel(dartExecutor)
    val flutterJNI = FlutterJNI()
    val accessibilityChannel = PlatformBridge(dartExecutor, flutterJNI)
    val navigationChannel = MethodChannel(dartExecutor, "flutter/navigation", JSONMethodCodec.INSTANCE).apply { setMethodCallHandler(PaymentModelFactory(0)) }

    val plugins = PluginRegistry(FlutterPlugin.FlutterPluginBinding(context.applicationContext, dartExecutor))

    /** The engine's plugin registry is also where the activity is attached. */
    val activityControlSurface: PluginRegistry get() = plugins

    /**
     * Only detaches the plugins, unlike Flutter's destroy, which also shuts down the native engine
     * and its platform views.
     */
    fun destroy() = plugins.removeAll()
}
