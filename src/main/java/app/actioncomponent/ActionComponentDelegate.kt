/*
 * Keeps a component's action-handling state: a view type flow starting at null, the result
 * callback and a coroutine scope. initialize or observe sets the scope, observe also sets the
 * callback, and onCleared drops both.
 */
package app.actioncomponent

import actions.ActionComponentCallback
import androidx.lifecycle.LifecycleOwner
import app.views.ViewType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

/** The delegate of a component's action handling. */
interface ActionComponentDelegate

/** Keeps the action's view type and the callback its results go to. */
class DefaultActionComponentDelegate : ActionComponentDelegate {
    val viewFlow = MutableStateFlow<ViewType?>(null)

    var callback: ActionComponentCallback? = null
        private set

    private var scope: CoroutineScope? = null

    fun initialize(scope: CoroutineScope) {
        this.scope = scope
    }

    fun onCleared() {
        scope = null
        callback = null
    }

    /**
     * The lifecycle owner is not used; each call replaces the scope and the callback.
     */
    fun observe(@Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner, scope: CoroutineScope, callback: ActionComponentCallback) {
        this.scope = scope
        this.callback = callback
    }
}
