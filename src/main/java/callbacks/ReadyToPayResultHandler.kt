/*
 * Passes a readiness answer, together with the payment method it concerns, to a weakly held
 * availability callback.
 */
package callbacks

import checkout.AvailabilityCallback
import com.adyen.checkout.components.core.PaymentMethod
import java.lang.ref.WeakReference

/** [kind] 16: tells the callback, while it is still reachable, whether Google Pay is ready to pay. */
class ReadyToPayResultHandler(
    @JvmField val kind: Int,
    private val callback: WeakReference<AvailabilityCallback>,
    private val paymentMethod: PaymentMethod,
) : (Any?) -> Unit {
    override fun invoke(ready: Any?) {
        // Only a literal true counts as ready, so null or any other value reports unavailable.
        // Nothing happens once the callback has been collected.
        callback.get()?.onAvailabilityChecked(ready == true, paymentMethod)
    }
}
