/*
 * Suspending, file-private helper that applies the given block to a PaymentState and returns the
 * block's result.
 */
package app.balance

private suspend fun <T> delegateCoroutine(block: (PaymentState) -> T, request: PaymentState): T =
    block(request)
