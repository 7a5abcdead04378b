/*
 * Builds its children in code, a text view above a button, and shows the delegate's content as it
 * stands at creation.
 */
package snapshotview

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.views.LayoutChangeHandler
import com.google.android.material.button.MaterialButton
import snapshotdelegate.DefaultSnapshotDelegate

/** Shows a snapshot's content, with a button that saves the view as an image. */
class SnapshotView(context: Context, val delegate: DefaultSnapshotDelegate) : LinearLayout(context) {
    val binding = Binding(context)

    init {
        orientation = VERTICAL
        // Added in this order, so with vertical orientation the text sits above the button.
        addView(binding.content)
        addView(binding.actionButton)
        // The button leaves the image: it is hidden, and the layout that follows takes the snapshot.
        binding.actionButton.setOnClickListener {
            it.visibility = View.GONE
            addOnLayoutChangeListener(LayoutChangeHandler(this, 1))
        }
        // Only the state's value at creation is shown; later changes need a call to updateContent.
        updateContent(delegate.state.value.content)
    }

    fun updateContent(content: String?) {
        binding.content.text = content
    }

    class Binding(context: Context) {
        val content = TextView(context)

        val actionButton = MaterialButton(context)
    }
}
