/*
 * Holds the parts two kinds of component delegates expose: an output flow, a coroutine scope and a
 * first-state holder.
 */
package q3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/** A delegate's output, whose [d] is the first state. */
class Output(@JvmField val d: Any?)

/** A component delegate: [l] its output flow, [r] its scope. */
class i(@JvmField val l: Flow<Any?>, private val scope: CoroutineScope, private val output: Output) {
    fun r() = scope

    fun b() = output
}

/** A component delegate: [f] its output flow, [m] its scope once it has one. */
class l(@JvmField val f: Flow<Any?>, @JvmField var m: CoroutineScope?, private val output: Output) {
    fun b() = output
}
