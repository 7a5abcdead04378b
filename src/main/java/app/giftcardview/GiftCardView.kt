/*
 * Wires the gift card PIN field to the delegate. The holder registers a change listener on the
 * field when it is built. GiftCardInputUpdater is the update function that writes the edited text
 * into the input's PIN.
 */
package app.giftcardview

import android.text.Editable
import app.adapter.CallbackAdapter
import app.giftcard.DefaultGiftCardDelegate
import app.giftcard.GiftCardInputData
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** The gift card view: its PIN field, whose edits go to [giftCardDelegate]. */
class GiftCardFieldsHolder(@JvmField val binding: Binding, @JvmField val giftCardDelegate: DefaultGiftCardDelegate) {
    /**
     * The views the holder needs: the layout around the PIN field and the field itself.
     */
    class Binding(val inputLayout: TextInputLayout, val pinInput: AdyenTextInputEditText)

    init {
        /**
         * Runs during construction, so the listener is in place before the holder is handed to any
         * caller.
         */
        binding.pinInput.setOnChangeListener(CallbackAdapter(this, 17))
    }
}

/** Puts the edited text in the input's PIN. */
class GiftCardInputUpdater(private val editable: Editable?, private val kind: Int) : (GiftCardInputData) -> Unit {
    /**
     * Overwrites only the PIN; the expiry date keeps its last value.
     */
    override fun invoke(inputData: GiftCardInputData) {
        inputData.pin = editable.toString()
    }
}
