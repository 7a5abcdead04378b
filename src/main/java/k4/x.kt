/*
 * Bundles a flow, a coroutine scope and an output so callers reach them through short accessors;
 * nothing is computed.
 */
package k4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** A component delegate: [r] its output flow, [O] its scope and [b] its output, whose [Output.h] is the first state. */
class x(@JvmField val r: Flow<Any?>, private val scope: CoroutineScope, private val output: Output) {
    fun O() = scope

    fun b() = output

    class Output(@JvmField val h: Any?)
}
