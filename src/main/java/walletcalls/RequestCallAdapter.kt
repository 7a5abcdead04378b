/*
 * Adapts a wallet request into a remote call on the API client. When the call runs, the client is
 * cast to the payments client and asked whether it is ready to pay the request. The value it
 * returns completes the task source.
 */
package walletcalls

import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient

/** A wallet call run with the wallet's client; [kind] 5 asks whether it is ready to pay [request]. */
class RequestCallAdapter(private val request: Any, @JvmField val kind: Int) : RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>> {
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        source.setResult((client as PaymentsClient).isReadyToPay(request as IsReadyToPayRequest))
    }
}
