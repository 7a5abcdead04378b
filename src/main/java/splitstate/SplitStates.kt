package splitstate

import com.adyen.checkout.components.core.Amount
import states.SplitResult

/** Nothing is left to pay. */
object NoPayment : SplitResult()

/** The card holds nothing. */
object NoSplit : SplitResult()

/** The card, its limit and the amount to pay are not all in one currency. */
object CurrencyMismatch : SplitResult()

/** The card pays the whole amount to pay, [paid]; [remaining] stays on the card. */
data class FullSplit(val paid: Amount, val remaining: Amount) : SplitResult()

/** The card pays only [paid] of the amount to pay; [remaining] stays on the card. */
data class PartialSplit(val paid: Amount, val remaining: Amount) : SplitResult()
