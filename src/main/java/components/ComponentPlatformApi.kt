package components

import androidx.fragment.app.FragmentActivity
import com.adyen.checkout.googlepay.GooglePayComponent
import io.flutter.embedding.engine.plugins.FlutterPlugin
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

    override fun onDispose(componentId: String) {
        googlePayComponentManager.googlePayComponent = null
    }
}
