/*
 * Invoking it copies the editable's current text into the input data, replacing what was there.
 */
package M5

import android.text.Editable
import app.common.TextInputData

/** Puts the edited text in the input. */
class b_2(private val text: Editable?, private val kind: Int) : (TextInputData) -> Unit {
    override fun invoke(inputData: TextInputData) {
        inputData.text = text.toString()
    }
}
