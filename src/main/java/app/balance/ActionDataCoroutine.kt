/*
 * Suspending, file-private wrapper that passes the action component data to the interactor's
 * handleActionData and returns its result.
 */
package app.balance

import com.adyen.checkout.components.core.ActionComponentData

private suspend fun actionDataCoroutine(interactor: BalanceInteractor, data: ActionComponentData) =
    interactor.handleActionData(data)
