/*
 * Serves the Dart side's component calls: it sets up a Google Pay component on the plugin's
 * session, opens its sheet, hands actions to an action component, and disposes. Component events,
 * Google Pay errors and payment results all reach Dart through the Flutter interface.
 * setUpGooglePay must run before startGooglePay, and onDispose ends the coroutines setUpGooglePay
 * started by closing the delegate's two channels.
 */
package components

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.action2.ActionFragment
import app.balance.PlatformBridge
import bridge.DropInEventBus
import com.adyen.checkout.action.core.GenericActionComponent
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.googlepay.GooglePayComponent
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.adyen.checkout.sessions.core.SessionModel
import com.adyen.checkout.sessions.core.SessionSetupResponse
import config.FlutterCheckoutConfiguration
import errors.CheckoutException
import io.flutter.embedding.engine.plugins.FlutterPlugin
import java.io.IOException
import kotlinx.coroutines.launch
import mapper.ConfigurationMapper
import org.json.JSONObject
import payment.NativeCallResult
import payment.NativeCallType
import payment.card.model.ComponentFlutterInterface
import payment.card.model.ComponentPlatformInterface
import payment.card.model.InstantPaymentConfigurationDTO
import payment.card.model.PaymentResultDTO
import payment.card.model.PaymentResultModelDTO
import payment.card.model.PaymentResultType
import session.SessionHolder

/** Holds the Google Pay component that takes the activity's Google Pay results. */
class GooglePayComponentManager {
    /**
     * Null until setUpGooglePay runs, and null again after onDispose.
     */
    var googlePayComponent: GooglePayComponent? = null
}

/** The components host API. */
class ComponentPlatformApi(
    val activity: FragmentActivity,
    val sessionHolder: SessionHolder,
    val componentFlutterInterface: ComponentFlutterInterface,
    val flutterPluginBinding: FlutterPlugin.FlutterPluginBinding,
) : ComponentPlatformInterface {
    val googlePayComponentManager = GooglePayComponentManager()

    /** Hands the components' events to the Dart side while the plugin is attached to the activity. */
    val events = activity.lifecycleScope.launch { DropInEventBus.componentEvents.collect { componentFlutterInterface.onComponentCommunication(it) {} } }

    /**
     * The component id is not used. Closing both channels ends the loops setUpGooglePay started,
     * and with no component nothing is closed.
     */
    override fun onDispose(componentId: String) {
        (googlePayComponentManager.googlePayComponent?.b as S5.c_2?)?.let {
            it.o.close()
            it.submits.close()
        }
        googlePayComponentManager.googlePayComponent = null
    }

    /** The component pays through the session the plugin keeps; its outcome goes to the Dart side tagged with the component's id. */
    override fun setUpGooglePay(configuration: InstantPaymentConfigurationDTO, componentId: String, callback: (Result<Boolean>) -> Unit) {
        // The stored setup gives the session id and data that every payment call reuses.
        val setup = SessionSetupResponse.SERIALIZER.deserialize(sessionHolder.sessionSetupResponse)
        // With no googlepay method this throws before any state changes.
        val paymentMethod = setup.paymentMethodsApiResponse?.paymentMethods?.firstOrNull { it.type == "googlepay" } ?: throw CheckoutException("The session offers no Google Pay")
        val googlePayConfiguration = ConfigurationMapper.mapToInstantPaymentConfiguration(configuration) as GooglePayConfiguration
        // A new component replaces the one held before; startGooglePay and onDispose reach the
        // delegate through it.
        val delegate = S5.c_2(FlutterCheckoutConfiguration.of(googlePayConfiguration, paymentMethod), paymentMethod)
        googlePayComponentManager.googlePayComponent = GooglePayComponent(delegate)
        // Payments go through a holder built for this configuration's environment and client key,
        // separate from the plugin's own holder.
        val session = SessionHolder(B4.c_2(M4.g_2.a(googlePayConfiguration.getEnvironment()), 3), googlePayConfiguration.getClientKey(), false)
        // Every result is tagged with the component id, and the reply callback is ignored.
        val send = { result: PaymentResultDTO -> componentFlutterInterface.send(NativeCallResult(NativeCallType.RESULT, componentId, paymentResult = result)) {} }
        activity.lifecycleScope.launch {
            // Runs until the error channel closes. Errors of type O5.h_2 become CANCELLED_BY_USER
            // and all others ERROR, both carrying the message.
            for (error in delegate.o) send(PaymentResultDTO(if (error is O5.h_2) PaymentResultType.CANCELLED_BY_USER else PaymentResultType.ERROR, error.message))
        }
        activity.lifecycleScope.launch {
            // Submissions are paid one at a time, in order; each waits for the previous call to
            // finish.
            for (details in delegate.submits) {
                val result =
                    try {
                        val response = session.payments(SessionModel(setup.id, setup.sessionData), details)
                        // sessionResult stays null when the response lacks it.
                        val model = PaymentResultModelDTO(setup.id, response.optString("sessionData"), response.optString("sessionResult", null), response.optString("resultCode"), null)
                        PaymentResultDTO(PaymentResultType.FINISHED, result = model)
                    } catch (e: CheckoutException) {
                        PaymentResultDTO(PaymentResultType.ERROR, e.message)
                    } catch (e: IOException) {
                        PaymentResultDTO(PaymentResultType.ERROR, e.message)
                    }
                send(result)
            }
        }
        // The callback always gets a success that carries the availability.
        delegate.checkAvailability(activity.application) { callback(Result.success(it)) }
    }

    /** Opens the Google Pay sheet, whose result comes back to the plugin's activity result listener. */
    override fun startGooglePay(componentId: String) {
        // Throws when setUpGooglePay has not run or onDispose has cleared the component.
        val component = googlePayComponentManager.googlePayComponent ?: throw CheckoutException("No Google Pay component")
        (component.b as S5.c_2).startGooglePayScreen(activity, GOOGLE_PAY_REQUEST_CODE)
    }

    /** Hands the action to an action component, whose results go to the Dart side tagged with the component's id. */
    override fun handleAction(actionResponse: Map<String?, Any?>?, componentId: String) {
        // Each action gets a fresh component, which replaces the one ComponentHolder held.
        val component = GenericActionComponent(PlatformBridge(activity, componentFlutterInterface, componentId))
        ComponentHolder.current = component
        // A null response becomes an empty JSON object before it is deserialized.
        val action = Action.SERIALIZER.deserialize(JSONObject(actionResponse.orEmpty()))
        ActionFragment.newInstance(action).show(activity.supportFragmentManager, "AdyenComponentLoadingBottomSheet")
    }
}

/** The request code of the Google Pay sheet's result. */
const val GOOGLE_PAY_REQUEST_CODE = 486351
