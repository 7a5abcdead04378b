// Stand-in for the payment SDK's IbanInput: an IBAN field whose raw value drops the spaces it is
// shown with.
package com.adyen.checkout.sepa.internal.ui.view

import android.content.Context
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText

class IbanInput(context: Context) : AdyenTextInputEditText(context) {
    override val rawValue: String
        get() = text.toString().replace(" ", "")
}
