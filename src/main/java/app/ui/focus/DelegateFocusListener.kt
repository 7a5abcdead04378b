/*
 * Routes one view's focus changes to a UI holder chosen by kind. target is cast to the type that
 * kind selects, so a mismatched pair fails with a cast exception on the first focus change. For
 * the input fields, gaining focus hides the field's error. Losing focus shows a localized error
 * taken from the delegate's current validation state.
 */
package app.ui.focus

import android.view.View
import android.widget.SearchView
import cardnumber.CardFocusHolder
import delegateview.DelegateHolder
import holders.ToggleHolder
import holders.ValidatorHolder
import inputlayout.TextInputUtils
import localization.LocalizedErrors
import validation.ErrorState
import validation.NoErrorState

class DelegateFocusListener(
    val target: Any, val kind: Int,
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
            0 -> {
                (target as ShopperFieldsHolder).apply {
                    // For kind 0, the error is shown on blur whenever the validation is anything
                    // other than NoErrorState.
                    val errorState = blikDelegate.outputData.blikCodeState.validation
                    binding.editTextLayoutBlikCode.apply {
                        if (hasFocus) TextInputUtils.hideError(this)
                        else if (errorState !is NoErrorState) LocalizedErrors.setLocalizedError(localizedContext, (errorState as ErrorState).error, "getString(...)", this)
                    }
                }
            }
            // Kind 1 copies focus into the search view's selected state, so gaining focus selects
            // it and losing focus deselects it.
            1 -> {
                (target as SearchView).apply { isSelected = hasFocus }
            }
            // For kind 2, the card number error is shown only when the validation is an
            // ErrorState.
            2 -> {
                (target as CardFocusHolder).apply {
                    val errorState = cardDelegate.outputData.cardNumberState.validation
                    binding.cardNumberInputLayout.apply {
                        if (hasFocus) TextInputUtils.hideError(this)
                        else if (errorState is ErrorState) LocalizedErrors.setLocalizedError(localizedContext, errorState.error, "getString(...)", this)
                    }
                }
            }
            // Kind 3 ignores hasFocus and redraws from the holder's own isValid.
            3 -> {
                (target as ValidatorHolder).apply { updateUi(isValid) }
            }
            // For kind 4, updateUi runs before the blur reset, so the redraw on losing focus still
            // sees the old isToggled.
            4 -> {
                (target as ToggleHolder).apply {
                    isClicked = hasFocus
                    updateUi()
                    if (!hasFocus) {
                        setActive(false)
                        isToggled = false
                    }
                }
            }
            else -> {
                (target as DelegateHolder).apply {
                    // The delegate's current output data is read from its state holder
                    val errorState = delegate.outputDataState.current().amountFieldState.validation
                    // Any kind other than 0 to 4, including negative values, falls through to this
                    // amount field branch.
                    binding.amountInputLayout.apply {
                        if (hasFocus) TextInputUtils.hideError(this)
                        else if (errorState is ErrorState) LocalizedErrors.setLocalizedError(localizedContext, errorState.error, "getString(...)", this)
                    }
                }
            }
        }
    }
}
