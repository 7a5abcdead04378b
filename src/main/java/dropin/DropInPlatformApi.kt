/*
 * Bridges Dart calls to the Adyen drop-in. Drop-in starts either on a stored session or with a
 * payment methods response, and its result is mapped to a PaymentResultDTO sent back through
 * checkoutFlutterInterface. The session path reads the setup JSON in sessionHolder, so that must
 * be filled before startDropInSessionPayment; cleanUpDropIn signals the service to stop and resets
 * the holder.
 */
package dropin

import androidx.fragment.app.FragmentActivity
import app.dropin.model.SessionKind
import bridge.DropInEventBus
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInCallback
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.flutter.dropIn.advanced.AdvancedDropInService
import com.adyen.checkout.flutter.dropIn.session.SessionDropInService
import com.adyen.checkout.sessions.core.CheckoutSession
import com.adyen.checkout.sessions.core.SessionSetupResponse
import mapper.ConfigurationMapper
import org.json.JSONObject
import payment.card.model.CheckoutFlutterInterface
import payment.card.model.DropInConfigurationDTO
import payment.card.model.DropInPlatformInterface
import payment.card.model.PaymentResultDTO
import payment.card.model.PaymentResultModelDTO
import payment.card.model.PaymentResultType
import session.SessionHolder

/** The drop-in host API. The drop-in's result goes to the Dart side. */
class DropInPlatformApi(
    val checkoutFlutterInterface: CheckoutFlutterInterface,
    val activity: FragmentActivity,
    val sessionHolder: SessionHolder,
) : DropInPlatformInterface, DropInCallback {
    /** Stops the running drop-in's service, if any, and drops the session that drop-in would have used. */
    override fun cleanUpDropIn() {
        DropInEventBus.serviceEvents.tryEmit(SessionKind.STOP)
        // Reset to an empty object, so a session start after cleanup deserializes that empty
        // object.
        sessionHolder.sessionSetupResponse = JSONObject()
        sessionHolder.orderResponse = null
    }

    /** Starts drop-in on the session that the last createSession left in [sessionHolder]. */
    override fun startDropInSessionPayment(dropInConfigurationDTO: DropInConfigurationDTO) {
        // The session is built with null as its second argument, so sessionHolder.orderResponse is
        // not used here.
        val session = CheckoutSession(SessionSetupResponse.SERIALIZER.deserialize(sessionHolder.sessionSetupResponse), null)
        // This API is the callback, so the outcome arrives in onDropInResult; SessionDropInService
        // handles the session's service calls.
        DropIn.startPayment(activity, this, session, configuration(dropInConfigurationDTO), SessionDropInService::class.java)
    }

    override fun startDropInAdvancedPayment(dropInConfigurationDTO: DropInConfigurationDTO, paymentMethodsResponse: String) {
        // The response must be JSON text; otherwise JSONObject throws JSONException.
        val paymentMethods = PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(paymentMethodsResponse))
        // No session is passed; AdvancedDropInService handles the service calls, and
        // paymentMethods is what drop-in offers.
        DropIn.startPayment(activity, this, null, configuration(dropInConfigurationDTO), AdvancedDropInService::class.java, paymentMethods)
    }

    override fun onDropInResult(result: ServiceResult) {
        // FinishedResult passes its result code and ErrorResult its reason; any other result,
        // SessionDataChangedResult included, counts as cancelled by the user, with a reason only
        // from a StopResult, so StopResult("closed") gives CANCELLED_BY_USER with "closed".
        val paymentResult =
            when (result) {
                is FinishedResult -> PaymentResultDTO(PaymentResultType.FINISHED, result = PaymentResultModelDTO(result.result))
                is ErrorResult -> PaymentResultDTO(PaymentResultType.ERROR, result.reason)
                else -> PaymentResultDTO(PaymentResultType.CANCELLED_BY_USER, (result as? StopResult)?.reason)
            }
        // The reply callback is empty, so the Dart side's answer is ignored.
        checkoutFlutterInterface.onDropInResult(paymentResult) {}
    }

    /**
     * The mapper's result is cast, so any other type throws ClassCastException.
     */
    private fun configuration(dto: DropInConfigurationDTO) = ConfigurationMapper.mapToDropInConfiguration(dto, activity) as DropInConfiguration
}
