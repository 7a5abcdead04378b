package dropin

import androidx.fragment.app.FragmentActivity
import org.json.JSONObject
import payment.card.model.CheckoutFlutterInterface
import payment.card.model.DropInPlatformInterface
import session.SessionHolder

/** The drop-in host API. */
class DropInPlatformApi(
    val checkoutFlutterInterface: CheckoutFlutterInterface,
    val activity: FragmentActivity,
    val sessionHolder: SessionHolder,
) : DropInPlatformInterface {
    /** Drops the session that drop-in would have used. */
    override fun cleanUpDropIn() {
        sessionHolder.sessionSetupResponse = JSONObject()
        sessionHolder.orderResponse = null
    }
}
