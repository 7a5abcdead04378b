/*
 * Adapts a one-argument function so that each value it receives is passed to the owner's handler
 * with the fixed target.
 */
package app.callbacks

import com.adyen.checkout.action.core.GenericActionComponent

class ActionForwarder(
    private val owner: GenericActionComponent,
    private val target: ActionTarget,
    private val caseIndex: Int
) : (Any) -> Unit {
    override fun invoke(value: Any) {
        when (caseIndex) {
            // The cast throws if the value is not an ActionEvent.
            0 -> owner.handler.dispatch(value as ActionEvent, target)
            else -> owner.handler.dispatch(value as ActionEvent, target)
        }
    }
}
