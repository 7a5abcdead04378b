/*
 * An input-update function that copies the BLIK code field's raw value into the text input data,
 * replacing any earlier text.
 */
package app.functional

import app.blikview.BlikFieldsHolder
import app.common.TextInputData

/** Puts the BLIK code field's value in the input. */
class FunctionAdapter(private val holder: BlikFieldsHolder, private val kind: Int) : (TextInputData) -> Unit {
    override fun invoke(inputData: TextInputData) {
        inputData.text = holder.binding.blikCodeInput.rawValue
    }
}
