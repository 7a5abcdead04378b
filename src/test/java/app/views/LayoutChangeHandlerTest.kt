/*
 * Robolectric tests that lay views out at a fixed 400-pixel width and check what each does once
 * laid out. LayoutChangeHandler sizes and shifts a SearchView's query drop-down to match its
 * plate. A SnapshotView hides its action button, saves itself as a PNG in the app's external
 * pictures folder, then shows the button again. Both views share one set-up activity wrapped in a
 * Material Components theme.
 */
package app.views

import android.app.Activity
import android.graphics.Rect
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.AutoCompleteTextView
import androidx.appcompat.R
import androidx.appcompat.widget.SearchView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import snapshotdelegate.DefaultSnapshotDelegate
import snapshotview.SnapshotView

@RunWith(RobolectricTestRunner::class)
class LayoutChangeHandlerTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val context = ContextThemeWrapper(activity, com.google.android.material.R.style.Theme_MaterialComponents_Light)

    /**
     * The width spec is exactly 400, and the height spec 0 is UNSPECIFIED with size 0, so the view
     * picks its own height, which the layout call then uses.
     */
    private fun View.layOut() {
        measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), 0)
        layout(0, 0, 400, measuredHeight)
    }

    @Test
    fun searchDropDownIsAlignedWithThePlateAfterALayoutChange() {
        val search = SearchView(context).apply { isIconified = false }
        search.layOut()
        val query = search.requireViewById<AutoCompleteTextView>(R.id.search_src_text)
        // Cleared so that the width asserted below can only come from the handler.
        query.dropDownWidth = 0
        LayoutChangeHandler(search, 0).onLayoutChange(search, 0, 0, 400, 0, 0, 0, 0, 0)

        val anchor = search.requireViewById<View>(R.id.search_edit_frame).width
        val plate = search.requireViewById<View>(R.id.search_plate).paddingLeft
        // The expected values depend on the drop-down background's padding: the width adds both
        // sides and the offset subtracts the left one.
        val padding = Rect().also { query.dropDownBackground.getPadding(it) }
        // Iconified by default: the icon's 32 and its text's 8 pixels of padding widen the drop-down.
        assertEquals(anchor + padding.left + padding.right + 40 - plate, query.dropDownWidth)
        assertEquals(plate - padding.left - 40, query.dropDownHorizontalOffset)
    }

    @Test
    fun voucherIsSavedAsAnImageAfterTheLayoutWithoutItsButton() {
        val view = SnapshotView(context, DefaultSnapshotDelegate("Voucher", "ABC-123", CoroutineScope(Dispatchers.Unconfined)))
        view.layOut()
        view.binding.actionButton.performClick()
        assertEquals(View.GONE, view.binding.actionButton.visibility)
        view.layOut()
        view.layOut()

        val saved = context.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES)!!.listFiles()!!.toList()
        assertTrue(saved.single().name.matches(Regex("Voucher-\\d{8}-\\d{6}\\.png")) && saved[0].length() > 0)
        assertEquals(View.VISIBLE, view.binding.actionButton.visibility)
    }
}
