/*
 * A base view model that joins a payment delegate, an action component delegate, an action handler
 * and an observer under one viewModelScope. Both delegates and the observer are initialized in the
 * constructor and cleared together in onCleared, so their coroutines share the view model's
 * lifetime. View updates from the payment output flow and the action view flow are merged into one
 * StateFlow. Intents, actions, redirect listeners and the view provider go to the action handler,
 * and confirmation checks go to the payment delegate.
 */
package app.viewmodel

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.actioncomponent.ActionComponentDelegate
import app.actioncomponent.DefaultActionComponentDelegate
import app.actions.ActionDelegate
import app.actions.ActionHandler
import app.buttons.ConfirmationSource
import app.callbacks.CallbackUtils
import app.checkoutlog.LogLevel
import app.checkoutlog.LoggerHolder
import app.components.ActionObserver
import app.components.ComponentViewModel
import app.components.ViewFlowProvider
import app.delegates.DefaultPaymentDelegate
import app.delegates.PaymentDelegate
import app.flowutils.FlowUtils
import app.text.StringHelpers
import app.viewproviders.ViewProvider
import app.views.ViewType
import com.adyen.checkout.components.core.action.Action
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The two delegates must really be DefaultPaymentDelegate and DefaultActionComponentDelegate.
 * Every use casts them, so any other implementation throws ClassCastException as early as the
 * stateFlow initializer.
 */
internal abstract class ActionHandlingViewModel(
    private val component: PaymentDelegate,
    private val secondaryComponent: ActionComponentDelegate,
    private val actionHandler: ActionHandler,
    private val observer: ActionObserver,
) : ViewModel(),
    ViewFlowProvider,
    ConfirmationSource,
    ComponentViewModel,
    ActionDelegate {

    /**
     * Built before the init block runs, because property initializers and init blocks execute in
     * declaration order; the combined flow lives in viewModelScope.
     */
    private val stateFlow: StateFlow<ViewType?> = FlowUtils.combineViewFlows(
        viewModelScope,
        (component as DefaultPaymentDelegate).outputFlow,
        (secondaryComponent as DefaultActionComponentDelegate).viewFlow,
    )

    /**
     * Initialization order is payment delegate, action delegate, then observer; onCleared releases
     * them in the same order.
     */
    init {
        (component as DefaultPaymentDelegate).initialize(viewModelScope)
        (secondaryComponent as DefaultActionComponentDelegate).initialize(viewModelScope)
        observer.initialize(viewModelScope)
    }

    /**
     * These overrides are final so subclasses cannot reroute the calls away from actionHandler and
     * the payment delegate.
     */
    final override fun handleIntent(intent: Intent) {
        actionHandler.handleIntent(intent)
    }

    final override fun viewFlow(): Flow<ViewType?> = stateFlow

    final override fun handleAction(action: Action, activity: Activity) {
        actionHandler.handleAction(action, activity)
    }

    final override fun setOnRedirectListener(listener: (() -> Unit)?) {
        actionHandler.setOnRedirectListener(listener)
    }

    final override fun isConfirmationRequired(): Boolean =
        (component as DefaultPaymentDelegate).isConfirmationRequired()

    final override fun getViewProvider(): ViewProvider = actionHandler.getViewProvider()

    final override fun onCleared() {
        val level = LogLevel.DEBUG
        // The tag is built only when DEBUG logging is enabled, so the string work is skipped
        // otherwise. The tag is CO. followed by the trimmed simple name, or by the full class name
        // if the simple name comes out empty.
        if (LoggerHolder.logger.shouldLog(level)) {
            // Log tag is built from the class name
            val fullName = javaClass.name
            val outerName = StringHelpers.trimAtChar(fullName, '$')
            val simpleName = StringHelpers.afterLastChar('.', outerName, outerName)
            val tag = "CO." + (if (simpleName.length != 0) StringHelpers.stripSuffix(simpleName, "Kt") else fullName)
            LoggerHolder.logger.log(level, tag, "onCleared", null)
        }
        (component as DefaultPaymentDelegate).onCleared()
        (secondaryComponent as DefaultActionComponentDelegate).onCleared()
        observer.onCleared()
    }

    /**
     * Registers the same callback with both delegates, wrapping it through CallbackUtils for the
     * action delegate; the callback may be null.
     */
    fun observe(lifecycleOwner: LifecycleOwner, callback: ((Any?) -> Unit)?) {
        (component as DefaultPaymentDelegate).observe(lifecycleOwner, viewModelScope, callback)
        (secondaryComponent as DefaultActionComponentDelegate).observe(
            lifecycleOwner,
            viewModelScope,
            CallbackUtils.toActionCallback(callback),
        )
    }
}
