/*
 * Wraps a RedirectAction so it can travel as an ActionState.
 */
package app.action

import com.adyen.checkout.components.core.action.RedirectAction

class RedirectActionState(val action: RedirectAction): ActionState() {
    
}
