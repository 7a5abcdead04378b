// Stand-in for the payment SDK's GenericActionComponent: handles a redirect action by opening its
// URL. The intent that brings the shopper back gives the details, or a cancellation when it
// carries no redirect result. A 3DS2 action needs the 3DS2 SDK, which the stand-in lacks: it
// answers an error, as it does for other actions. Its events go to its handler through the
// observer it is given.
package com.adyen.checkout.action.core

import actions.ActionComponentCallback
import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.action.ActionState
import app.action.RedirectActionState
import app.action.Threeds2ActionState
import app.callbacks.ActionForwarder
import com.adyen.checkout.components.core.ActionComponentData
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.components.core.action.RedirectAction
import com.adyen.checkout.components.core.action.Threeds2Action
import errors.CancelledByUserException
import errors.CheckoutException
import events.ActionDetailsEvent
import events.ComponentEvent
import events.ErrorEvent
import org.json.JSONObject
import util.ComponentError

/**
 * This component is built straight from its callback, whereas the SDK's GenericActionComponent is
 * obtained through its PROVIDER.
 */
class GenericActionComponent(callback: ActionComponentCallback) {
    val handler = ActionComponentEventHandler()

    private val observer = ActionForwarder(this, callback, 0)

    var state: ActionState? = null
        private set

    private var onRedirect: (() -> Any?)? = null

    fun setOnRedirectListener(listener: (() -> Any?)?) {
        onRedirect = listener
    }

    fun handleAction(action: Action, activity: Activity) {
        when (action) {
            is RedirectAction -> {
                state = RedirectActionState(action)
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.url)))
                onRedirect?.invoke()
            }
            is Threeds2Action -> {
                state = Threeds2ActionState(action)
                fail(CheckoutException("3DS2 is not available: ${action.subtype}"))
            }
            else -> fail(CheckoutException("Action type not supported: ${action.type}"))
        }
    }

    fun handleIntent(intent: Intent) {
        val redirectResult = intent.data?.getQueryParameter("redirectResult") ?: return fail(CancelledByUserException("Redirect cancelled."))
        val paymentData = (state as? RedirectActionState)?.action?.paymentData
        observer(ActionDetailsEvent(ActionComponentData(paymentData, JSONObject().put("redirectResult", redirectResult))))
    }

    private fun fail(exception: CheckoutException) = observer(ErrorEvent(ComponentError(exception)))
}

/** Hands each of the component's events to the callback. */
class ActionComponentEventHandler {
    fun dispatch(event: ComponentEvent, callback: ActionComponentCallback) {
        when (event) {
            is ActionDetailsEvent -> callback.onAdditionalDetails(event.data)
            is ErrorEvent -> callback.onError(event.data)
            else -> Unit
        }
    }
}
