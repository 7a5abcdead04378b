package components

import androidx.fragment.app.FragmentActivity
import app.balance.PlatformBridge
import com.adyen.checkout.action.core.GenericActionComponent
import com.adyen.checkout.googlepay.GooglePayComponent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import org.json.JSONObject
import payment.card.model.ComponentFlutterInterface
import payment.card.model.ComponentPlatformInterface
import session.SessionHolder
import sheets.LoadingBottomSheet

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

    override fun onDispose(componentId: String) {
        googlePayComponentManager.googlePayComponent = null
    }

    /** Hands the action to an action component, whose results go to the Dart side tagged with the component's id. */
    override fun handleAction(actionResponse: Map<String?, Any?>?, componentId: String) {
        val component = GenericActionComponent(PlatformBridge(activity, componentFlutterInterface, componentId))
        ComponentHolder.current = component
        LoadingBottomSheet().show(activity.supportFragmentManager, "AdyenComponentLoadingBottomSheet")
        component.handleAction(JSONObject(actionResponse.orEmpty()), activity)
    }
}
