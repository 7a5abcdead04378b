// Stand-in for the payment SDK's DropIn launcher: starts the drop-in activity with its service and hands the drop-in's result to the callback.
package com.adyen.checkout.dropin

import android.content.Context
import android.content.Intent
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.internal.ui.DropInActivity
import com.adyen.checkout.sessions.core.CheckoutSession
import dropin.ServiceResult

fun interface DropInCallback {
    fun onDropInResult(result: ServiceResult)
}

object DropIn {
    const val SERVICE = "DROP_IN_SERVICE"
    const val CONFIGURATION = "DROP_IN_CONFIGURATION"
    const val SESSION_ID = "SESSION_ID"
    const val SESSION_DATA = "SESSION_DATA"
    const val PAYMENT_METHODS = "PAYMENT_METHODS"

    internal var callback: DropInCallback? = null

    /** With a [session], the drop-in runs the session flow on it; without one, it offers [paymentMethods]. */
    fun startPayment(
        context: Context,
        callback: DropInCallback,
        session: CheckoutSession?,
        configuration: DropInConfiguration,
        serviceClass: Class<out BaseDropInService>,
        paymentMethods: PaymentMethodsApiResponse? = null,
    ) {
        // The callback is kept in this static field for DropInActivity to call, whereas the SDK
        // hands drop-in's result back through an activity result launcher.
        this.callback = callback
        val intent = Intent(context, DropInActivity::class.java).putExtra(SERVICE, serviceClass.name).putExtra(CONFIGURATION, configuration)
        session?.let { intent.putExtra(SESSION_ID, it.a.id).putExtra(SESSION_DATA, it.a.sessionData) }
        paymentMethods?.let { intent.putExtra(PAYMENT_METHODS, PaymentMethodsApiResponse.SERIALIZER.serialize(it).toString()) }
        context.startActivity(intent)
    }
}
