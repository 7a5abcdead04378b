/*
 * Clears text-field errors, and builds a Material text input with focus and text callbacks wired
 * in.
 */
package inputlayout

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

object TextInputUtils {
    fun hideError(layout: TextInputLayout) {
        // A null error removes the message shown under the field.
        layout.error = null
    }

    fun clearError(layout: TextInputLayout) = hideError(layout)
}

/** A text input layout around an edit text whose focus changes go to [focusListener] and whose text to [onInput]. */
internal fun inputField(context: Context, focusListener: View.OnFocusChangeListener, onInput: (String) -> Unit) =
    TextInputLayout(context).apply {
        // Added as a child, so the layout can frame it with its hint and error.
        addView(TextInputEditText(context).apply {
            onFocusChangeListener = focusListener
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                // Fires once per change with the whole text; a null Editable would reach onInput
                // as the text "null".
                override fun afterTextChanged(s: Editable?) = onInput(s.toString())
            })
        })
    }
