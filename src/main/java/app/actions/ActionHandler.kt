/*
 * Adapts a GenericActionComponent to ActionDelegate. Intents, actions and the redirect listener go
 * straight to the component, and the view provider is the one given at construction.
 */
package app.actions

import android.app.Activity
import android.content.Intent
import app.viewproviders.ViewProvider
import com.adyen.checkout.action.core.GenericActionComponent
import com.adyen.checkout.components.core.action.Action

/** What handles a component's actions. */
interface ActionDelegate {
    fun handleIntent(intent: Intent)

    fun handleAction(action: Action, activity: Activity)

    fun setOnRedirectListener(listener: (() -> Unit)?)

    fun getViewProvider(): ViewProvider
}

/** Hands a component's actions to [component]; [viewProvider] makes their views. */
class ActionHandler(private val component: GenericActionComponent, private val viewProvider: ViewProvider) : ActionDelegate {
    override fun handleIntent(intent: Intent) = component.handleIntent(intent)

    override fun handleAction(action: Action, activity: Activity) = component.handleAction(action, activity)

    override fun setOnRedirectListener(listener: (() -> Unit)?) = component.setOnRedirectListener(listener)

    /**
     * The same provider is returned on every call.
     */
    override fun getViewProvider() = viewProvider
}
