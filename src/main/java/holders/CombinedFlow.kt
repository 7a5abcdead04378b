/*
 * Adds a side action, run on each value, to a flow.
 */
package holders

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Passes each value of [upstream] to [action] before it goes on. */
class CombinedFlow(private val id: Int, private val upstream: Flow<Any?>, private val action: suspend (Any?) -> Unit) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) = upstream.collect {
        // The action runs before the emit, so if it throws, that value never reaches the
        // collector.
        action(it)
        collector.emit(it)
    }
}
