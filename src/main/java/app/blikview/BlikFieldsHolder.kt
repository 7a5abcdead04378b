/*
 * Binds the BLIK view's code field and sends its edits through a CallbackAdapter.
 */
package app.blikview

import app.adapter.CallbackAdapter
import app.common.InputDelegate
import app.common.TextInputData
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The BLIK view: its code field, whose edits go to [blikDelegate]. */
class BlikFieldsHolder(@JvmField val binding: Binding, @JvmField val blikDelegate: InputDelegate<TextInputData>) {
    class Binding(val blikCodeLayout: TextInputLayout, val blikCodeInput: AdyenTextInputEditText)

    init {
        /**
         * Registered at construction, so edits are reported as soon as the holder exists.
         */
        binding.blikCodeInput.setOnChangeListener(CallbackAdapter(this, 1))
    }
}
