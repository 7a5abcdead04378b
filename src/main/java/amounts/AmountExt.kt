/*
 * Only a zero value or a null currency counts as empty; negative values don't.
 */
package amounts

import com.adyen.checkout.components.core.Amount

object AmountExt {
    /** An amount with no currency or no value holds nothing. */
    fun isEmptyAmount(amount: Amount) = amount.currency == null || amount.value == 0L
}
