/*
 * Connects the Flutter engine to the native payment flows. The engine binding is stored on engine
 * attach, and each time an activity attaches, the checkout, drop-in and component platform APIs
 * are registered on the binary messenger, all handed the one SessionHolder this plugin owns.
 * Detaching from the activity, including for a configuration change, sets those handlers to null
 * and removes the lifecycle observer and result listener, and the matching reattach builds fresh
 * ones for the new activity. Activity results carrying the Google Pay request code become calls
 * and events on the Google Pay delegate.
 */
package app.payments.flutter

import Pg.x_2

import android.app.Activity
import android.content.Intent

import androidx.activity.ComponentActivity
import androidx.activity.g_2
import androidx.fragment.app.FragmentActivity

import com.adyen.checkout.action.core.GenericActionComponent

import com.google.android.gms.common.api.Status
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.crypto.tink.shaded.protobuf.X_2

import components.ComponentHolder
import components.ComponentPlatformApi
import components.GOOGLE_PAY_REQUEST_CODE

import dropin.DropInPlatformApi

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry

import org.json.JSONObject

import payment.card.model.CheckoutFlutterInterface
import payment.card.model.CheckoutPlatformInterface
import payment.card.model.ComponentFlutterInterface
import payment.card.model.ComponentPlatformInterface
import payment.card.model.DropInPlatformInterface

import platform.CheckoutPlatformApi

import session.SessionHolder

class PaymentPlugin : FlutterPlugin, ActivityAware, PluginRegistry.ActivityResultListener {
    var flutterBinding: FlutterPlugin.FlutterPluginBinding? = null

    var activityBinding: ActivityPluginBinding? = null

    var paymentHandler: DropInPlatformApi? = null

    var googlePayHandler: ComponentPlatformApi? = null

    var lifecycleObserver: g_2? = null

    /**
     * Created once per plugin instance, so it outlives the teardown and rebuild a configuration
     * change triggers; it starts with an empty setup response and no order.
     */
    val sessionHolder =
        SessionHolder().apply {
            this.sessionSetupResponse = JSONObject()

            this.orderResponse = null
        }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        this.flutterBinding = flutterPluginBinding
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        this.flutterBinding = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        this.attachActivity(binding)
    }

    override fun onDetachedFromActivity() {
        this.detachActivity()
    }

    override fun onDetachedFromActivityForConfigChanges() {
        this.detachActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        this.attachActivity(binding)
    }

    fun attachActivity(binding: ActivityPluginBinding) {
        // An activity that is not a FragmentActivity fails here, before anything is registered.
        if (binding.activity !is FragmentActivity) {
            throw Exception("FlutterFragmentActivity not used. Your activity needs to inherit from FlutterFragmentActivity.")
        }

        // The result listener is registered even when no engine binding is stored, and
        // detachActivity removes it in every case.
        binding.addActivityResultListener(this)

        activityBinding = binding

        val flutterBinding = this.flutterBinding
        // Without an engine binding there is no messenger, so no platform API is registered;
        // onAttachedToEngine has to have run first.
        if (flutterBinding != null) {
            val activity = binding.activity as FragmentActivity
            val messenger = flutterBinding.binaryMessenger

            CheckoutPlatformInterface.setUp(messenger, CheckoutPlatformApi(activity, sessionHolder))

            val checkoutFlutterInterface = CheckoutFlutterInterface(messenger)
            val paymentHandler = DropInPlatformApi(checkoutFlutterInterface, activity, sessionHolder)
            this.paymentHandler = paymentHandler
            DropInPlatformInterface.setUp(messenger, paymentHandler)

            val lifecycleObserver = g_2(1, this, activity)
            (activityBinding?.activity as ComponentActivity?)?.lifecycle?.addObserver(lifecycleObserver)
            // Kept so detachActivity can remove the same observer instance from the lifecycle.
            this.lifecycleObserver = lifecycleObserver

            val componentFlutterInterface = ComponentFlutterInterface(messenger)
            val googlePayHandler = ComponentPlatformApi(activity, sessionHolder, componentFlutterInterface, flutterBinding)
            this.googlePayHandler = googlePayHandler
            ComponentPlatformInterface.setUp(messenger, googlePayHandler)

            // The intent that brings the shopper back from a redirect goes to the action component
            // whose action is being handled.
            binding.addOnNewIntentListener { intent -> (ComponentHolder.current as? GenericActionComponent)?.handleIntent(intent) != null }
        }
    }

    fun detachActivity() {
        val flutterBinding = this.flutterBinding
        if (flutterBinding != null) {
            val messenger = flutterBinding.binaryMessenger

            // Passing null as the handler unregisters the API from the messenger, mirroring each
            // setUp call in attachActivity.
            CheckoutPlatformInterface.setUp(messenger, null)

            val observer = lifecycleObserver
            // The observer is removed while activityBinding still points at the old activity,
            // which is why activityBinding is cleared only at the end.
            if (observer != null) {
                (activityBinding?.activity as ComponentActivity?)?.lifecycle?.removeObserver(observer)
            }

            lifecycleObserver = null

            paymentHandler = null

            DropInPlatformInterface.setUp(messenger, null)

            // Cancels the Google Pay handler's events before the handler is dropped.
            googlePayHandler?.events?.cancel()
            googlePayHandler = null

            ComponentPlatformInterface.setUp(messenger, null)
        }

        activityBinding?.removeActivityResultListener(this)

        activityBinding = null
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ): Boolean {
        val googlePayHandler = this.googlePayHandler
        // Returning false leaves results with other request codes, or those arriving while no
        // handler exists, to other listeners.
        if (googlePayHandler == null || requestCode != GOOGLE_PAY_REQUEST_CODE) {
            return false
        }

        val googlePayComponent = googlePayHandler.googlePayComponentManager.googlePayComponent
        // A matching result is claimed with true even when no Google Pay component exists, in
        // which case nothing else happens.
        if (googlePayComponent != null) {
            val googlePayDelegate = googlePayComponent.b as S5.c_2

            // Logs handleActivityResult at DEBUG only when that level passes K4.b_2.b.j0; the tag
            // is CO. followed by a name derived from the class name, or the full class name when
            // the derived name is empty.
            val level = K4.a_2.DEBUG
            if (K4.b_2.b.j0(level)) {
                val className = S5.c_2::class.java.name
                val outerName = x_2.M(className, '$')
                val simpleName = x_2.L('.', outerName, outerName)
                val tag = "CO." + (if (simpleName.length != 0) x_2.E(simpleName, "Kt") else className)
                K4.b_2.b.Y(level, tag, "handleActivityResult", null)
            }

            // Non-OK codes other than canceled and AutoResolveHelper.RESULT_ERROR send nothing and
            // still return true.
            if (resultCode != Activity.RESULT_OK) {
                // Result code 0: canceled by the user.
                if (resultCode == Activity.RESULT_CANCELED) {
                    googlePayDelegate.o.trySend(O5.h_2("Payment canceled.", 0))
                    return true
                }
                // Result code 1: Google Pay reported an error.
                if (resultCode == AutoResolveHelper.RESULT_ERROR) {
                    googlePayDelegate.o("Activity result is error")
                    // The status is read from the extra key AutoResolveHelper uses; without one
                    // the suffix is empty and the message is just GooglePay returned an error.
                    val status = data?.getParcelableExtra<Status>("com.google.android.gms.common.api.AutoResolveHelper.status")
                    val errorSuffix = (if (status != null) X_2.g(": ", status.statusMessage) else null) ?: ""
                    googlePayDelegate.o.trySend(F5.j("GooglePay returned an error" + errorSuffix, 0))
                    return true
                }
            } else {
                // An OK result with no intent is reported as an error rather than passed on.
                if (data == null) {
                    googlePayDelegate.o("Activity result is ok, but data is missing")
                    googlePayDelegate.o.trySend(F5.j("Result data is null", 0))
                    return true
                }
                // The serialized PaymentData is rebuilt with PaymentData.CREATOR; if the extra is
                // absent, null is passed to the delegate instead.
                val paymentDataBytes = data.getByteArrayExtra("com.google.android.gms.wallet.PaymentData")
                googlePayDelegate.l(
                    if (paymentDataBytes != null) wa.d_2.g(paymentDataBytes, PaymentData.CREATOR) else null,
                )
            }
        }

        return true
    }
}
