package S5

import android.util.Log
import com.google.android.gms.wallet.PaymentData
import kotlinx.coroutines.channels.Channel

/** The Google Pay delegate: takes the payment data of a Google Pay result and sends its errors on [o]. */
class c_2 {
    val o = Channel<Throwable>(Channel.BUFFERED)

    var paymentData: PaymentData? = null
        private set

    fun o(message: String) {
        Log.e("CO.c_2", message)
    }

    fun l(paymentData: PaymentData?) {
        if (paymentData == null) {
            o.trySend(F5.j("GooglePay payment data is null", 0))
        } else {
            this.paymentData = paymentData
        }
    }
}
