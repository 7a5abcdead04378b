// Stand-in for the payment SDK's drop-in services: bound services whose results the drop-in activity takes.
package com.adyen.checkout.dropin

import android.app.Service
import android.content.Intent
import android.os.Binder
import card.BinLookupData
import checkout.SessionHandler
import dropin.ServiceResult
import dropin.SessionDataChangedResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import payment.core.PaymentState
import service.SessionServiceContract

abstract class BaseDropInService : Service(), CoroutineScope by MainScope() {
    /** The results, queued until the drop-in takes them. */
    val results = Channel<ServiceResult>(Channel.UNLIMITED)

    override fun onBind(intent: Intent?) = DropInBinder(this)

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    fun sendResult(result: ServiceResult) {
        results.trySend(result)
    }

    fun m(result: ServiceResult) = sendResult(result)

    /** The drop-in's card found the brands of the card number's BIN. */
    open fun onBinLookup(data: List<BinLookupData>) {}

    /** The drop-in's card number starts with [binValue]. */
    open fun onBinValue(binValue: String) {}
}

class DropInBinder(val service: BaseDropInService) : Binder()

open class DropInService : BaseDropInService()

/** The session drop-in's service: [f] is its session handler, [g] whether the session flow is on. */
open class SessionDropInService : BaseDropInService(), SessionServiceContract {
    @JvmField var f: SessionHandler? = null

    @JvmField var g = false

    fun sendSessionResult(result: SessionDataChangedResult) = sendResult(result)

    /** Pays with the shopper's submitted [state] through the session handler. */
    fun onSubmit(state: PaymentState) {
        launch { requireNotNull(f).submitPayment(state) }
    }
}
