/*
 * Checks focus-driven behaviour of input views placed in a Material-themed LinearLayout on a
 * Robolectric activity. The errors helper types text, plants a stale error, focuses the field and
 * then moves focus to a separate EditText, reporting the error at each step. Every field is
 * expected to clear its error on focus and to show a message on leaving only when its text is
 * invalid. The second test checks the selected and activated states that follow focus on a search
 * view and two holder views.
 */
package app.ui.focus

import android.app.Activity
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SearchView
import cardnumber.CardFocusHolder
import com.google.android.material.textfield.TextInputLayout
import delegateview.DelegateHolder
import holders.ToggleHolder
import holders.ValidatorHolder
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FocusTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * TextInputLayout needs a MaterialComponents theme, so every view is built from this wrapper
     * rather than from the bare activity.
     */
    private val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light)
    private val root = LinearLayout(context).also(activity::setContentView)
    /**
     * A second focus target: moving focus here makes the field under test lose focus.
     */
    private val elsewhere = EditText(context).also(root::addView)

    private fun <V : View> shown(view: V) = view.also(root::addView)

    /** The field's error once entered, then once left, with [text] typed. */
    private fun errors(layout: TextInputLayout, text: String): List<CharSequence?> {
        layout.editText!!.setText(text)
        // The stale error shows that gaining focus actively clears it, rather than the error
        // simply never being set.
        layout.error = "earlier"
        layout.editText!!.requestFocus()
        val focused = layout.error
        elsewhere.requestFocus()
        return listOf(focused, layout.error)
    }

    @Test
    fun fieldsHideTheErrorOnFocusAndShowItOnLeavingAnInvalidInput() {
        val blik = shown(ShopperFieldsHolder(context)).binding.editTextLayoutBlikCode
        assertEquals(listOf(null, "Enter the 6-digit BLIK code"), errors(blik, "12345"))
        assertEquals(listOf(null, null), errors(blik, "123456"))

        val card = shown(CardFocusHolder(context)).binding.cardNumberInputLayout
        // The two card numbers differ only in their last digit; only the second passes validation.
        assertEquals(listOf(null, "Enter a valid card number"), errors(card, "4111111111111112"))
        assertEquals(listOf(null, null), errors(card, "4111111111111111"))

        val amount = shown(DelegateHolder(context)).binding.amountInputLayout
        assertEquals(listOf(null, "Enter an amount above zero"), errors(amount, "0"))
        assertEquals(listOf(null, null), errors(amount, "12.50"))
    }

    @Test
    fun searchViewAndHoldersFollowFocus() {
        val search = shown(SearchView(context))
        DelegateFocusListener(search, 1).onFocusChange(search, true)
        assertTrue(search.isSelected)

        val validator = shown(ValidatorHolder(context) { it.length == 3 })
        validator.setText("abc")
        validator.requestFocus()
        assertTrue(validator.isActivated)

        val toggle = shown(ToggleHolder(context))
        toggle.setActive(true)
        toggle.requestFocus()
        assertTrue(toggle.isSelected)
        // Toggled is set while the view has focus. Leaving focus clears both activated and
        // toggled, while selected stays true.
        toggle.isToggled = true
        elsewhere.requestFocus()
        assertTrue(toggle.isSelected)
        assertFalse(toggle.isActivated || toggle.isToggled)
    }
}
