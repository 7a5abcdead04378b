/*
 * Collecting casts source to a Flow and forwards its values; a source of another type fails only
 * when collected.
 */
package C7

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** The states of a delegate, as its output flow [source] gives them; [kind] tells which delegate it serves. */
class H(private val source: Any?, val kind: Int) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) = (source as Flow<Any?>).collect(collector)
}
