/*
 * Sets a text field's error from a string resource of the given context.
 */
package localization

import android.content.Context
import com.google.android.material.textfield.TextInputLayout

object LocalizedErrors {
    /** Shows the message [errorRes], in the language of [localizedContext], as the error of [layout]. */
    fun setLocalizedError(localizedContext: Context, errorRes: Int, label: String, layout: TextInputLayout) {
        // label is used only as the message of the exception thrown if the string is null.
        layout.error = checkNotNull(localizedContext.getString(errorRes)) { label }
    }
}
