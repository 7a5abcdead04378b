/*
 * Launches a coroutine in a scope, filling in defaults for missing arguments.
 */
package tasks

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/** Coroutine launch as the callers write it; the Int is their leaked default-argument mask. */
object CoroutineLauncher {
    /**
     * A null context or start falls back to launch's own default, and launch's Job is returned.
     */
    fun launch(scope: CoroutineScope, context: CoroutineContext?, start: CoroutineStart?, block: suspend CoroutineScope.() -> Unit, @Suppress("UNUSED_PARAMETER") defaults: Int) =
        scope.launch(context ?: EmptyCoroutineContext, start ?: CoroutineStart.DEFAULT, block)
}
