/*
 * Merges two nullable view-type flows into one hot StateFlow that follows whichever source changed
 * last and skips nulls.
 */
package app.flowutils

import app.views.ViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn

/**
 * Sharing starts eagerly in scope, so both sources are collected until scope is cancelled. The
 * start value is the component's current value and may be null, but once a non-null type arrives
 * the result never goes back to null. Example: the component gives A and the action gives B, so
 * the result is B; the component then gives C, so the result is C.
 */
object FlowUtils {
    /** The view type that either flow gave last, starting with the component's. */
    fun combineViewFlows(scope: CoroutineScope, componentViewFlow: StateFlow<ViewType?>, actionViewFlow: StateFlow<ViewType?>): StateFlow<ViewType?> =
        merge(componentViewFlow.filterNotNull(), actionViewFlow.filterNotNull()).stateIn(scope, SharingStarted.Eagerly, componentViewFlow.value)
}
