/*
 * Models a focusable toggle view whose selected state reflects two flags.
 */
package holders

import android.content.Context
import android.widget.TextView
import app.ui.focus.DelegateFocusListener

/** A toggle that is shown selected while it is clicked (focused) or toggled; losing focus turns it off. */
class ToggleHolder(context: Context) : TextView(context) {
    var isClicked = false

    var isToggled = false

    init {
        isFocusable = true
        onFocusChangeListener = DelegateFocusListener(this, 4)
    }

    /**
     * Setting the flags changes nothing on screen until this is called.
     */
    fun updateUi() {
        isSelected = isClicked || isToggled
    }

    /**
     * Activation is separate from the selected state.
     */
    fun setActive(active: Boolean) {
        isActivated = active
    }
}
