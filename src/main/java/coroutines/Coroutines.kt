package coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchJob

typealias PendingContinuation<T> = kotlinx.coroutines.CancellableContinuation<T>

fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job = launchJob(block = block)

typealias ContinuationHandle<T> = PendingContinuation<T>

typealias Scope = CoroutineScope
