package flows

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn

typealias SharedSource = StateFlow<Any?>

object FlowLaunch {
    fun collectIn(scope: CoroutineScope, flow: Flow<*>) = flow.launchIn(scope)
}

typealias StateStream = Flow<Any?>

typealias EventStream = Flow<Any?>
