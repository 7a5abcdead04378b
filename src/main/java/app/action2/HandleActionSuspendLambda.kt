/*
 * Implements a two-argument suspend lambda by hand on the coroutine runtime's SuspendLambda base.
 * Each invoke creates a fresh instance that holds the received ActionEvent, then runs
 * invokeSuspend once. invokeSuspend passes HANDLE_ACTION to the fragment's action component with
 * the hosting activity and ignores every other event.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.action2

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

internal class HandleActionSuspendLambda(
    private val fragment: ActionFragment,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<ActionEvent, Continuation<Unit>, Any?> {
    private var state: ActionEvent? = null
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        val lambda = HandleActionSuspendLambda(fragment, completion as Continuation<Any?>)
        // The event is stored on the new copy, not on this instance, so each invocation reads its
        // own event.
        lambda.state = value as ActionEvent
        return lambda
    }
    override fun invoke(event: ActionEvent, completion: Continuation<Unit>): Any? =
        (create(event, completion) as HandleActionSuspendLambda).invokeSuspend(Result.success(Unit))
    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failure passed in on resumption is rethrown before any work is done.
        result.getOrThrow()
        val event = state
        when (event) {
            ActionEvent.HANDLE_ACTION -> {
                // The action is resolved before the component is touched.
                val action = fragment.action
                fragment.actionComponent.handleAction(action, fragment.requireActivity())
            }

            else -> Unit
        }
        return Unit
    }
}
