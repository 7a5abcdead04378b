/*
 * Connects the gift card expiry date input to its delegate.
 */
package v6

import app.bridge2.CallbackAdapter
import app.giftcard.DefaultGiftCardDelegate
import com.adyen.checkout.ui.core.internal.ui.view.ExpiryDateInput
import com.google.android.material.textfield.TextInputLayout

/** The gift card view's expiry date field [a]; its edits go to the delegate [c] once attached. */
class c_2(@JvmField val a: Binding) {
    @JvmField var c: DefaultGiftCardDelegate? = null

    class Binding(@JvmField val b: ExpiryDateInput, @JvmField val e: TextInputLayout)

    /**
     * The listener is attached at construction, before c can be assigned, so c may still be null
     * when the first edit arrives.
     */
    init {
        a.b.setOnChangeListener(CallbackAdapter(this, 0))
    }
}
