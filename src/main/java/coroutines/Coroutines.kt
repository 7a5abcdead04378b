package coroutines

import kotlinx.coroutines.CoroutineScope

typealias ContinuationHandle<T> = kotlinx.coroutines.CancellableContinuation<T>

typealias Scope = CoroutineScope
