/*
 * Checks an edit text's current text with a validator that is passed in.
 */
package holders

import android.content.Context
import android.widget.EditText
import app.ui.focus.DelegateFocusListener

/** A field that shows, as its activated state, whether its text is valid; it refreshes on each focus change. */
class ValidatorHolder(context: Context, private val validate: (String) -> Boolean) : EditText(context) {
    /**
     * Runs the validator on every read, so the result always follows the latest text.
     */
    val isValid: Boolean
        get() = validate(text.toString())

    init {
        onFocusChangeListener = DelegateFocusListener(this, 3)
    }

    fun updateUi(valid: Boolean) {
        isActivated = valid
    }
}
