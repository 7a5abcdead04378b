/*
 * Aliases for action callbacks and events, and an adapter that turns a plain listener into an
 * ActionComponentCallback, wrapping details in ActionDetailsEvent and errors in ErrorEvent.
 */
package app.callbacks

import actions.ActionComponentCallback
import com.adyen.checkout.components.core.ActionComponentData
import events.ActionDetailsEvent
import events.ErrorEvent
import util.ComponentError

typealias ActionTarget = ActionComponentCallback

typealias ActionEvent = events.ComponentEvent

object CallbackUtils {
    /** The action component's callback that hands its details and errors to [callback] as component events. */
    fun toActionCallback(callback: ((Any?) -> Unit)?): ActionComponentCallback =
        object : ActionComponentCallback {
            // With a null callback, both methods do nothing.
            override fun onAdditionalDetails(actionComponentData: ActionComponentData) {
                callback?.invoke(ActionDetailsEvent(actionComponentData))
            }

            override fun onError(error: ComponentError) {
                callback?.invoke(ErrorEvent(error))
            }
        }
}
