/*
 * A factory builds a ComponentView for a view type and context, and each ComponentView exposes its
 * Android view.
 */
package app.views

import android.content.Context
import android.view.View

/** A view a component shows. */
interface ComponentView {
    fun getView(): View
}

/** What a component shows: each kind of view is one view type. */
interface ViewType

interface ViewFactory {
    fun createView(viewType: ViewType, context: Context): ComponentView
}
