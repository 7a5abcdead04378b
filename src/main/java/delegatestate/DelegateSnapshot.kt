/*
 * Builds a form's output state; the amount is validated once, when the snapshot is built.
 */
package delegatestate

import com.expremio.mobileapp.R
import delegate.DelegateImpl
import validation.ErrorState
import validation.FieldState
import validation.NoErrorState

/** A form's output data: its amount is valid above zero. */
class DelegateSnapshot(input: DelegateImpl.InputData) {
    /**
     * Text that is not a number counts as zero, so "abc", "0" and "-5" get ErrorState and "0.01"
     * gets NoErrorState.
     */
    val amountFieldState = FieldState(
        input.amount,
        if ((input.amount.toBigDecimalOrNull()?.signum() ?: 0) > 0) NoErrorState else ErrorState(R.string.amount_invalid),
    )
}
