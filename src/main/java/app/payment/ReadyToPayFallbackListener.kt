/*
 * One listener handles both the cancel and the failure outcome of a readiness task. A failure is
 * logged with its exception and then follows the cancel path, so both report the payment method as
 * unavailable.
 */
package app.payment

import android.util.Log
import checkout.AvailabilityCallback
import com.adyen.checkout.components.core.PaymentMethod
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import java.lang.ref.WeakReference

/** A readiness check that was canceled or failed: Google Pay is reported unavailable. */
class ReadyToPayFallbackListener(
    @Suppress("UNUSED_PARAMETER") wrapper: ObjectWrapper,
    private val callback: WeakReference<AvailabilityCallback>,
    private val paymentMethod: PaymentMethod,
) : OnCanceledListener, OnFailureListener {
    override fun onCanceled() {
        // Held weakly: if the callback has already been collected, nothing is reported.
        callback.get()?.onAvailabilityChecked(false, paymentMethod)
    }

    override fun onFailure(e: Exception) {
        Log.e("CO.GooglePayAvailability", "GooglePay readiness check failed", e)
        onCanceled()
    }
}
