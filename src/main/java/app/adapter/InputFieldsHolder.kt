/*
 * Binds the SEPA form's views and sends the holder name field's edits through a CallbackAdapter.
 */
package app.adapter

import app.sepa.DefaultSepaDelegate
import com.adyen.checkout.sepa.internal.ui.view.IbanInput
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The SEPA view: its fields, whose edits go to [sepaDelegate]. */
class InputFieldsHolder(@JvmField val binding: Binding, @JvmField val sepaDelegate: DefaultSepaDelegate) {
    class Binding(val holderNameLayout: TextInputLayout, val holderNameInput: AdyenTextInputEditText, val ibanInput: IbanInput)

    init {
        /**
         * Done at construction, so edits are reported from the moment the holder exists; only the
         * holder name field gets a listener here.
         */
        binding.holderNameInput.setOnChangeListener(CallbackAdapter(this, 0))
    }
}
