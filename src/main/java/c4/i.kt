/*
 * Holds a flow, a coroutine scope and an output value. r and v return the private scope and the
 * output exactly as they were given.
 */
package c4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** A component delegate: [j] its output flow, [r] its scope and [v] its output, whose [Output.d] is the first state. */
class i(@JvmField val j: Flow<Any?>, private val scope: CoroutineScope, private val output: Output) {
    fun r() = scope

    fun v() = output

    class Output(@JvmField val d: Any?)
}
