/*
 * Hides a layout's error through the text input helper and does nothing more.
 */
package D

import com.google.android.material.textfield.TextInputLayout
import inputlayout.TextInputUtils

object c_2 {
    @JvmStatic
    fun w(layout: TextInputLayout) = TextInputUtils.hideError(layout)
}
