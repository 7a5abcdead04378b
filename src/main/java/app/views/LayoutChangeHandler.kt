/*
 * Reacts to layout changes of the wrapped view in one of two ways chosen by kind. With kind 0 the
 * view must be a SearchView, and on every layout its suggestion drop-down is offset and sized to
 * line up with the search plate. Any other kind expects a SnapshotView, acts once, starts saving a
 * snapshot named from the title and current time, then shows the action button and refreshes the
 * content.
 */
package app.views

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.SearchView

import java.util.Calendar

import kotlinx.coroutines.launch

import snapshotview.SnapshotView
import timestamp.TimestampFormatter

class LayoutChangeHandler(
    val view: ViewGroup,
    val kind: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
        when (kind) {
            0 -> {
                val searchView = this@LayoutChangeHandler.view as SearchView

                // The drop-down is resized only once its anchor is wider than one pixel.
                if (searchView.requireViewById<View>(androidx.appcompat.R.id.search_edit_frame).width > 1) {
                    val context = searchView.context
                    val res = context.resources

                    val paddingLeft = searchView.requireViewById<View>(androidx.appcompat.R.id.search_plate).paddingLeft

                    val suggestionPadding = Rect()
                    val isRtl = searchView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    // Search views iconified by default add two dimension resources to the text
                    // offset; otherwise it is 0.
                    val textOffset =
                        if (searchView.isIconfiedByDefault) {
                            val buttonWidth = res.getDimensionPixelSize(2131099708)
                            val buttonPadding = res.getDimensionPixelSize(2131099709)
                            buttonWidth + buttonPadding
                        } else {
                            0
                        }

                    // Align the suggestion drop-down with the search plate.
                    searchView.requireViewById<android.widget.AutoCompleteTextView>(androidx.appcompat.R.id.search_src_text).apply {
                        dropDownBackground.getPadding(suggestionPadding)

                        // Example in left-to-right layout: plate padding 16, background left
                        // padding 8 and offset 0 give 16 - 8 = 8; with an edit frame 300 wide and
                        // right padding 8 the width is 300 + 8 + 8 + 0 - 16 = 300.
                        dropDownHorizontalOffset =
                            if (isRtl) {
                                -suggestionPadding.left
                            } else {
                                paddingLeft - (suggestionPadding.left + textOffset)
                            }

                        dropDownWidth =
                            searchView.requireViewById<View>(androidx.appcompat.R.id.search_edit_frame).width + suggestionPadding.left + suggestionPadding.right + textOffset - paddingLeft
                    }
                }
            }

            else -> {
                // Removing the listener first makes this branch run only on the first layout after
                // registration.
                view!!.removeOnLayoutChangeListener(this@LayoutChangeHandler)

                val v = this@LayoutChangeHandler.view as SnapshotView

                val delegate = v.delegate
                val context = v.context

                // A null title becomes an empty string, giving a file name that starts with a
                // dash.
                val env = delegate.state.value.title ?: ""

                val fileConstruct =
                    String.format(
                        "%s-%s.png",
                        env,
                        TimestampFormatter.format(Calendar.getInstance()),
                    )

                // requireNotNull throws if the delegate has no scope; the save is launched, so the
                // updates below do not wait for it to finish.
                requireNotNull(delegate.scope).launch {
                    delegate.saveSnapshot(context, v, fileConstruct)
                }

                v.binding.actionButton.visibility = View.VISIBLE

                v.updateContent(v.delegate.state.value.content)
            }
        }
    }
}
