/*
 * Answers Flutter method calls on one channel. The three deferred-component methods always fail
 * with a DeferredComponent error, and any other method reports not implemented.
 */
package deferred

import app.payments.internal.TypedAdapter
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * The handler of the deferred-component channel [channel] (kind 0). The app sets up no
 * deferred-component manager, so no component is installed, asked about or uninstalled: each of
 * those calls gets an error naming the component.
 */
class MessageHandler(private val channel: TypedAdapter, @JvmField val kind: Int) : MethodChannel.MethodCallHandler {
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "installDeferredComponent", "getDeferredComponentInstallState", "uninstallDeferredComponent" -> {
                // The arguments must be a map; anything else throws ClassCastException.
                val args = call.arguments as Map<*, *>
                // When componentName is missing or null, the loading unit id stands in: arguments
                // of only loadingUnitId 3 name "loading unit 3".
                val component = args["componentName"] ?: ("loading unit " + args["loadingUnitId"])
                result.error("DeferredComponent", "No deferred component manager: can't reach $component", null)
            }
            else -> result.notImplemented()
        }
    }
}
