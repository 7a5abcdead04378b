/*
 * A frame layout that hosts one card number input. Each edit goes through the field delegate,
 * which checks length, digits and the Luhn sum, then yields a field state with or without the
 * invalid-number error.
 */
package cardnumber

import android.content.Context
import android.widget.FrameLayout
import app.ui.focus.DelegateFocusListener
import com.expremio.mobileapp.R
import com.google.android.material.textfield.TextInputLayout
import inputlayout.inputField
import validation.ErrorState
import validation.FieldDelegate
import validation.FieldState
import validation.NoErrorState

/** The card number field: a number is 12 to 19 digits that pass the Luhn check. */
class CardFocusHolder(context: Context) : FrameLayout(context) {
    val localizedContext: Context = context

    val cardDelegate = FieldDelegate { number ->
        OutputData(FieldState(number, if (isValid(number)) NoErrorState else ErrorState(R.string.card_number_invalid)))
    }

    val binding = Binding(inputField(context, DelegateFocusListener(this, 2), cardDelegate::onInputChanged))

    init {
        addView(binding.cardNumberInputLayout)
    }

    private fun isValid(number: String): Boolean {
        // Rejects input shorter than 12 or longer than 19 characters, or containing any non-digit
        // such as a space, before summing.
        if (number.length !in 12..19 || !number.all(Char::isDigit)) return false
        // Doubles every second digit from the right, subtracting 9 when the result exceeds 9. For
        // example, 4242424242424242 sums to 80, so it passes.
        val sum = number.reversed().mapIndexed { i, c -> ((c - '0') * (1 + i % 2)).let { if (it > 9) it - 9 else it } }.sum()
        return sum % 10 == 0
    }

    class Binding(val cardNumberInputLayout: TextInputLayout)

    class OutputData(val cardNumberState: FieldState<String>)
}
