package components

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.action2.ActionFragment
import app.balance.PlatformBridge
import bridge.DropInEventBus
import com.adyen.checkout.action.core.GenericActionComponent
import com.adyen.checkout.components.core.action.Action
import com.adyen.checkout.googlepay.GooglePayComponent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.launch
import org.json.JSONObject
import payment.card.model.ComponentFlutterInterface
import payment.card.model.ComponentPlatformInterface
import session.SessionHolder

/** Holds the Google Pay component that takes the activity's Google Pay results. */
class GooglePayComponentManager {
    var googlePayComponent: GooglePayComponent? = null
}

/** The components host API. */
class ComponentPlatformApi(
    val activity: FragmentActivity,
    val sessionHolder: SessionHolder,
    val componentFlutterInterface: ComponentFlutterInterface,
    val flutterPluginBinding: FlutterPlugin.FlutterPluginBinding,
) : ComponentPlatformInterface {
    val googlePayComponentManager = GooglePayComponentManager()

    /** Hands the components' events to the Dart side while the plugin is attached to the activity. */
    val events = activity.lifecycleScope.launch { DropInEventBus.componentEvents.collect { componentFlutterInterface.onComponentCommunication(it) {} } }

    override fun onDispose(componentId: String) {
        googlePayComponentManager.googlePayComponent = null
    }

    /** Hands the action to an action component, whose results go to the Dart side tagged with the component's id. */
    override fun handleAction(actionResponse: Map<String?, Any?>?, componentId: String) {
        val component = GenericActionComponent(PlatformBridge(activity, componentFlutterInterface, componentId))
        ComponentHolder.current = component
        val action = Action.SERIALIZER.deserialize(JSONObject(actionResponse.orEmpty()))
        ActionFragment.newInstance(action).show(activity.supportFragmentManager, "AdyenComponentLoadingBottomSheet")
    }
}
