/*
 * Declares the contracts a session component reports through: a payment callback that also handles
 * component callbacks and permission requests, and a separate callback for payment method
 * availability. Submitted and changed states arrive untyped, while errors arrive as
 * ComponentError. ComponentResult wraps a result code that may be null.
 */
package checkout

import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.PaymentMethod
import events.ComponentCallback
import requests.PermissionRequestHandler
import util.ComponentError

/** A session's payment result: its result code. */
class ComponentResult(val label: String?)

/**
 * The callback of a session component. [onAdditionalDetails] and [onSubmit] are offered the details
 * and the submitted state first.
 */
interface PaymentComponentCallback : ComponentCallback, PermissionRequestHandler {
    fun onAdditionalDetails(actionComponentData: ActionComponentData)

    fun onSubmit(state: Any?)

    fun onError(componentError: ComponentError)

    fun onStateChanged(state: Any?)

    fun onFinished(result: ComponentResult)
}

/** Told whether a payment method can be used on this device. */
interface AvailabilityCallback {
    fun onAvailabilityChecked(isAvailable: Boolean, paymentMethod: PaymentMethod)
}
