/*
 * Balance state holding a BalanceResult; its toString prints it under the label Successful rather
 * than the class name.
 */
package app.balance

import com.adyen.checkout.components.core.BalanceResult

internal data class BalanceSuccess(
    val balanceResult: BalanceResult,
) : BalanceState() {
    override fun toString(): String = "Successful(balanceResult=$balanceResult)"
}
