/*
 * Wraps a text field's binding and registers a change listener on its input when built; c stays
 * null until a delegate is attached.
 */
package o6

import app.bridge2.CallbackAdapter
import app.common.InputDelegate
import app.common.TextInputData
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText
import com.google.android.material.textfield.TextInputLayout

/** A one-field payment view: its fields [a] and, once attached, the delegate [c] their edits go to. */
class a_2(@JvmField val a: Binding) {
    @JvmField var c: InputDelegate<TextInputData>? = null

    class Binding(@JvmField val d: TextInputLayout, @JvmField val input: AdyenTextInputEditText)

    init {
        a.input.setOnChangeListener(CallbackAdapter(this, 3))
    }
}
