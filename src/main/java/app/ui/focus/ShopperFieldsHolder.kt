/*
 * Builds a frame layout that holds one input field, whose text changes go to blikDelegate; each
 * code is turned into OutputData with its error state. "12345a" and "1234567" both get the
 * invalid-code error.
 */
package app.ui.focus

import android.content.Context
import android.widget.FrameLayout
import com.expremio.mobileapp.R
import com.google.android.material.textfield.TextInputLayout
import inputlayout.inputField
import validation.ErrorState
import validation.FieldDelegate
import validation.FieldState
import validation.NoErrorState

/** The BLIK code field: a code is six digits. */
class ShopperFieldsHolder(context: Context) : FrameLayout(context) {
    val localizedContext: Context = context

    /**
     * Char.isDigit also accepts non-ASCII decimal digits, so six such digits pass as well.
     */
    val blikDelegate = FieldDelegate { code ->
        OutputData(FieldState(code, if (code.length == 6 && code.all(Char::isDigit)) NoErrorState else ErrorState(R.string.blik_code_invalid)))
    }

    val binding = Binding(inputField(context, DelegateFocusListener(this, 0), blikDelegate::onInputChanged))

    init {
        // Without this, the holder would show nothing.
        addView(binding.editTextLayoutBlikCode)
    }

    class Binding(val editTextLayoutBlikCode: TextInputLayout)

    class OutputData(val blikCodeState: FieldState<String>)
}
