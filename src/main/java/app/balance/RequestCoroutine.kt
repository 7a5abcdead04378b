/*
 * Suspending, file-private wrapper that passes a PaymentState to the interactor's requestBalance
 * and returns its result.
 */
package app.balance

private suspend fun requestCoroutine(interactor: BalanceInteractor, request: PaymentState) =
    interactor.requestBalance(request)
