/*
 * Component contracts: a marker for payment components and a source of the view type flow.
 */
package app.components

import app.views.ViewType
import kotlinx.coroutines.flow.Flow

typealias ActionObserver = events.ComponentEventHandler

/** A payment component. */
interface ComponentViewModel

interface ViewFlowProvider {
    fun viewFlow(): Flow<ViewType?>
}
