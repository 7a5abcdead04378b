package app.components

import app.flow.DataFlow

typealias ActionObserver = events.ComponentEventHandler

/** A payment component. */
interface ComponentViewModel

interface ViewFlowProvider {
    fun viewFlow(): DataFlow
}
