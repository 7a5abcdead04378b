/*
 * A frame view holding one amount field. Each text change becomes the delegate's amount, and the
 * field has a DelegateFocusListener that is given this holder.
 */
package delegateview

import android.content.Context
import android.widget.FrameLayout
import app.ui.focus.DelegateFocusListener
import com.google.android.material.textfield.TextInputLayout
import delegate.DelegateImpl
import inputlayout.inputField

/** A form's field: its input goes to the delegate, and leaving it shows the delegate's error. */
class DelegateHolder(context: Context) : FrameLayout(context) {
    val localizedContext: Context = context

    val delegate = DelegateImpl()

    /**
     * The lambda receives the new text and stores it as the delegate's amount, and that update
     * rebuilds the delegate's output state.
     */
    val binding = Binding(inputField(context, DelegateFocusListener(this, 5)) { delegate.updateInputData { amount = it } })

    init {
        addView(binding.amountInputLayout)
    }

    class Binding(val amountInputLayout: TextInputLayout)
}
