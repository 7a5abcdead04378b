/*
 * Declares component events and the handler interface. initialize gives the handler a coroutine
 * scope, onEvent receives one of five sealed event kinds with the callback to report to, and
 * onCleared ends its work.
 */
package events

import com.adyen.checkout.components.core.ActionComponentData
import handlers.PermissionRequest
import kotlinx.coroutines.CoroutineScope
import util.ComponentError

/** Handles a component's events in the scope it is initialized with. */
interface ComponentEventHandler {
    fun initialize(scope: CoroutineScope)

    fun onCleared()

    fun onEvent(event: ComponentEvent, componentCallback: ComponentCallback)
}

/** The callback a component reports to. */
interface ComponentCallback

sealed class ComponentEvent

class ActionDetailsEvent(val data: ActionComponentData) : ComponentEvent()

class ErrorEvent(val data: ComponentError) : ComponentEvent()

class StateEvent(val data: Any?) : ComponentEvent()

class PermissionEvent(val data: PermissionRequest) : ComponentEvent()

/** The shopper submitted the component's state. */
class SubmitEvent(val data: Any?) : ComponentEvent()
