/*
 * Drives Google Pay for one payment method. checkAvailability stores a one-shot callback that
 * onAvailabilityChecked answers. startGooglePayScreen opens the sheet, whose result returns to the
 * activity, and l then turns that result's payment data into details on submits, or an error on o.
 * Both channels are buffered and fed by trySend, so a full buffer drops the item instead of
 * suspending.
 */
package S5

import android.app.Activity
import android.app.Application
import android.util.Log
import app.payment.GooglePayRequestBuilder
import app.payment.ObjectWrapper
import checkout.AvailabilityCallback
import com.adyen.checkout.components.core.PaymentMethod
import com.google.android.gms.wallet.AutoResolveHelper
import com.google.android.gms.wallet.PaymentData
import com.google.android.gms.wallet.PaymentsClient
import config.FlutterCheckoutConfiguration
import kotlinx.coroutines.channels.Channel
import org.json.JSONObject

/**
 * The Google Pay delegate of [paymentMethod] under [params]: checks whether Google Pay can pay, opens its sheet, and sends the
 * payment details made from the payment data of its result on [submits], or its errors on [o].
 */
class c_2(@JvmField val params: FlutterCheckoutConfiguration, @JvmField val paymentMethod: PaymentMethod) : AvailabilityCallback {
    val o = Channel<Throwable>(Channel.BUFFERED)

    val submits = Channel<JSONObject>(Channel.BUFFERED)

    private var onAvailability: ((Boolean) -> Unit)? = null

    fun checkAvailability(application: Application, onAvailability: (Boolean) -> Unit) {
        // A second check before the first answers replaces this callback.
        this.onAvailability = onAvailability
        ObjectWrapper(application).checkAvailability(paymentMethod, params, this)
    }

    override fun onAvailabilityChecked(isAvailable: Boolean, paymentMethod: PaymentMethod) {
        onAvailability?.invoke(isAvailable)
        // Cleared after use, so a repeated answer reaches no one.
        onAvailability = null
    }

    /** The result comes back to [activity] with [requestCode]. */
    fun startGooglePayScreen(activity: Activity, requestCode: Int) {
        val client = PaymentsClient(activity, GooglePayRequestBuilder.buildTokenizationRequest(params))
        AutoResolveHelper.resolveTask(client.loadPaymentData(GooglePayRequestBuilder.buildPaymentDataRequest(params)), activity, requestCode)
    }

    fun o(message: String) {
        Log.e("CO.c_2", message)
    }

    fun l(paymentData: PaymentData?) {
        if (paymentData == null) {
            o.trySend(F5.j("GooglePay payment data is null", 0))
            return
        }
        // toJson is asserted non-null, and missing paymentMethodData or tokenizationData keys
        // throw JSONException.
        val method = JSONObject(paymentData.toJson()!!).getJSONObject("paymentMethodData")
        val token = method.getJSONObject("tokenizationData").getString("token")
        submits.trySend(
            JSONObject().put("type", paymentMethod.type).put("googlePayToken", token).putOpt("googlePayCardNetwork", method.optJSONObject("info")?.optString("cardNetwork")),
        )
    }
}
