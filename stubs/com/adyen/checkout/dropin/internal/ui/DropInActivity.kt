// Stand-in for the payment SDK's drop-in activity: binds its service, acts on the drop-in's events as the app's
// SessionFlowCollector kind 4 dispatches them, hands the shopper's submit and the card's BIN events to the service, and
// ends with the service's result. It draws nothing: it keeps what it would show.
package com.adyen.checkout.dropin.internal.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.dropin.flow.SessionFlowCollector
import card.BinLookupData
import com.adyen.checkout.components.core.PaymentMethodsApiResponse
import com.adyen.checkout.dropin.BaseDropInService
import com.adyen.checkout.dropin.DropIn
import com.adyen.checkout.dropin.DropInBinder
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.dropin.SessionDropInService
import com.adyen.checkout.sessions.core.SessionModel
import dropin.ServiceResult
import dropin.SessionDataChangedResult
import dropin.StopResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import navigation.CancelEvent
import navigation.DropInEvent
import navigation.SessionStartEvent
import org.json.JSONObject
import payment.core.PaymentState

class DropInActivity : FragmentActivity() {
    /** The bound service. */
    @JvmField var c: Any? = null

    val events = MutableSharedFlow<DropInEvent>(extraBufferCapacity = 16)

    var loading = false
    var destination: Any? = null
    var cancelledOrder: Pair<Any?, Boolean>? = null
    var sessionData: String? = null
    var paymentMethods: PaymentMethodsApiResponse? = null

    private val connection =
        object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
                val service = (binder as DropInBinder).service
                c = service
                lifecycleScope.launch { for (result in service.results) onResult(result) }
                val sessionId = intent.getStringExtra(DropIn.SESSION_ID) ?: return
                @Suppress("DEPRECATION")
                val configuration = intent.getParcelableExtra<DropInConfiguration>(DropIn.CONFIGURATION)!!
                val session = SessionModel(sessionId, intent.getStringExtra(DropIn.SESSION_DATA))
                events.tryEmit(SessionStartEvent(session, configuration.getClientKey(), configuration.getEnvironment(), configuration.analyticsConfiguration, true))
            }

            override fun onServiceDisconnected(name: ComponentName?) {
                c = null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch { events.collect(SessionFlowCollector(this@DropInActivity, 4)) }
        paymentMethods = intent.getStringExtra(DropIn.PAYMENT_METHODS)?.let { PaymentMethodsApiResponse.SERIALIZER.deserialize(JSONObject(it)) }
        bindService(Intent().setClassName(this, intent.getStringExtra(DropIn.SERVICE)!!), connection, Context.BIND_AUTO_CREATE)
        x()
    }

    override fun onDestroy() {
        unbindService(connection)
        super.onDestroy()
    }

    @Suppress("OVERRIDE_DEPRECATION")
    override fun onBackPressed() {
        events.tryEmit(CancelEvent)
    }

    private fun onResult(result: ServiceResult) {
        if (result is SessionDataChangedResult) {
            sessionData = result.sessionData
        } else {
            end(result)
        }
    }

    private fun end(result: ServiceResult) {
        DropIn.callback?.onDropInResult(result)
        finish()
    }

    /** Submits the component's state for payment: the session's service pays with it. */
    fun t(state: Any?) {
        u(true)
        (c as? SessionDropInService)?.onSubmit(state as PaymentState)
    }

    /** The card tells the service the brands its BIN lookup found. */
    fun onBinLookup(data: List<BinLookupData>) = (c as BaseDropInService).onBinLookup(data)

    /** The card tells the service the BIN value of its number. */
    fun onBinValue(binValue: String) = (c as BaseDropInService).onBinValue(binValue)

    fun u(isLoading: Boolean) {
        loading = isLoading
    }

    /** Shows the payment methods. */
    fun x() {
        destination = PAYMENT_METHODS
    }

    fun q(order: Any?, cancelledByUser: Boolean) {
        cancelledOrder = order to cancelledByUser
    }

    fun E(reason: String) = end(StopResult(reason))

    fun v(value: Any?) {
        destination = value
    }

    /** Closes the current destination. */
    fun y() {
        destination = null
    }

    companion object {
        const val PAYMENT_METHODS = "paymentMethods"
    }
}
