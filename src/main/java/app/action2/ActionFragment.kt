/*
 * A loading bottom sheet that handles the action in its arguments with whatever
 * GenericActionComponent ComponentHolder holds. onCreate launches a collector of its events flow
 * in the lifecycle scope, running HandleActionSuspendLambda for each event, and then emits
 * HANDLE_ACTION, but only on a fresh start.
 */
package app.action2

import android.os.Bundle
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import com.adyen.checkout.action.core.GenericActionComponent
import com.adyen.checkout.components.core.action.Action
import components.ComponentHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import sheets.LoadingBottomSheet

/** What the action sheet asks of its action component. */
enum class ActionEvent { HANDLE_ACTION }

/** The sheet shown while the action in its "ACTION" argument is handled by the current action component. */
class ActionFragment : LoadingBottomSheet() {
    private val actionArgument = lazy(ArgumentLambda(this, 1))

    /**
     * A missing or non-Action argument makes this read throw.
     */
    val action: Action get() = actionArgument.value as Action

    /**
     * Read on every access, so it follows any change to ComponentHolder.current.
     */
    val actionComponent: GenericActionComponent get() = ComponentHolder.current as GenericActionComponent

    /**
     * The one-slot buffer lets tryEmit succeed without suspending while the collector is busy.
     */
    private val events = MutableSharedFlow<ActionEvent>(extraBufferCapacity = 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("UNCHECKED_CAST")
        events.onEach(HandleActionSuspendLambda(this, null) as suspend (ActionEvent) -> Unit).launchIn(lifecycleScope)
        // A sheet restored from saved state skips the event, so recreation does not handle the
        // action again.
        if (savedInstanceState == null) events.tryEmit(ActionEvent.HANDLE_ACTION)
    }

    /** The shopper left the sheet: it closes. */
    fun handleCallback() = dismissAllowingStateLoss()

    companion object {
        // The action is stored as a Serializable under ACTION.
        fun newInstance(action: Action) = ActionFragment().apply { arguments = Bundle().apply { putSerializable("ACTION", action) } }
    }
}

/** The view model store of the owner that [owner] gives. */
class ViewModelStoreProvider(private val owner: () -> ViewModelStoreOwner) {
    fun invoke(): Any? = owner().viewModelStore
}

/** The default view model factory of the owner that [owner] gives. */
class ViewModelFactoryProvider(private val owner: () -> HasDefaultViewModelProviderFactory) {
    fun invoke(): Any? = owner().defaultViewModelProviderFactory
}
