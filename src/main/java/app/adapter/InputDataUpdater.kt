/*
 * Copies a raw field into InputData: variant 0 sets textValue from the holder name input, and any
 * other variant sets ibanValue from the IBAN input.
 */
package app.adapter

import app.sepainput.InputData

class InputDataUpdater(private val owner: InputFieldsHolder, private val variant:Int) : (InputData) -> Unit
{

    override fun invoke(inputData: InputData) {
        when(variant) {
            0 -> {
                inputData.textValue =
                    owner.binding.holderNameInput.rawValue
            }
            else -> {
                inputData.ibanValue =
                    owner.binding.ibanInput.rawValue
            }
        }
    }
}
