/*
 * Wraps a Threeds2Action so it can travel as an ActionState.
 */
package app.action

import com.adyen.checkout.components.core.action.Threeds2Action

class Threeds2ActionState(val action: Threeds2Action): ActionState()
