/*
 * Both methods are abstract, so every implementer must handle both details and errors.
 */
package actions

import com.adyen.checkout.components.core.ActionComponentData
import util.ComponentError

/** What an action component reports: the details for the next payment call, or an error. */
interface ActionComponentCallback {
    fun onAdditionalDetails(actionComponentData: ActionComponentData)

    fun onError(error: ComponentError)
}
