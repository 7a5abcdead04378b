/*
 * Adapts the text input listener, so every onTextChanged call goes to h with the same editable,
 * null included.
 */
package b8

import android.text.Editable
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText

/** A text change listener under the name the gift card views use. */
interface s_2 : AdyenTextInputEditText.Listener {
    fun h(text: Editable?)

    override fun onTextChanged(editable: Editable?) = h(editable)
}
