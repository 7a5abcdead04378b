// Stand-in for the payment SDK's AdyenTextInputEditText: an edit text that tells its listener of
// each change of its text; its raw value is the text as typed.
package com.adyen.checkout.ui.core.internal.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText

open class AdyenTextInputEditText(context: Context) : TextInputEditText(context) {
    open val rawValue: String
        get() = text.toString()

    fun setOnChangeListener(listener: Listener) = addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: Editable?) = listener.onTextChanged(s)
    })

    fun interface Listener {
        fun onTextChanged(editable: Editable?)
    }
}

/** An expiry date field; its raw value is the digits typed. */
class ExpiryDateInput(context: Context) : AdyenTextInputEditText(context) {
    override val rawValue: String
        get() = text.toString().filter(Char::isDigit)
}
