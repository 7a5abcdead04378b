/*
 * Untyped bridges to kotlinx.coroutines: o casts its arguments before calling stateIn, and c0.b
 * holds the lazy start policy.
 */
package Vg

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn

object Y {
    /** [flow] as a state flow in [scope], starting with [initial]. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun o(flow: Any?, scope: Any?, started: Any?, initial: Any?): Any? = (flow as Flow<Any?>).stateIn(scope as CoroutineScope, started as SharingStarted, initial)
}

object c0 {
    /**
     * Starts sharing at the first subscriber and never stops.
     */
    @JvmField val b: SharingStarted = SharingStarted.Lazily
}
