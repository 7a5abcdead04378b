/*
 * Local names for payment and balance states, and the interactor that runs a session's
 * action-details and balance calls as suspending functions.
 */
package app.balance

import com.adyen.checkout.components.core.ActionComponentData

typealias PaymentState = payment.core.PaymentState

/** The result of a balance check: [BalanceSuccess] or [BalanceError]. */
sealed class BalanceState

typealias RequestState = BalanceState

/** Runs a session's calls for its components. */
interface BalanceInteractor {
    suspend fun handleActionData(data: ActionComponentData): Any?

    suspend fun requestBalance(state: PaymentState): BalanceState
}
