// Stand-in for Play services wallet's PaymentsClient: the device's Google Pay. It runs a client's calls, answers whether it can pay
// with what a request allows, and sends the payment data request to its sheet, which makes the payment data from the request.
package com.google.android.gms.wallet

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.GoogleApi
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.TaskApiCall
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import java.lang.reflect.InvocationTargetException
import org.json.JSONObject

class PaymentsClient(
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") activity: Activity?,
    @Suppress("UNUSED_PARAMETER") api: Api<Wallet.WalletOptions>,
    val options: Wallet.WalletOptions,
    @Suppress("UNUSED_PARAMETER") settings: GoogleApi.Settings,
) : Api.AnyClient {
    constructor(context: Context, options: Wallet.WalletOptions) : this(context, null, Wallet.API, options, GoogleApi.Settings.DEFAULT_SETTINGS)

    /** Runs [call] with this device's Google Pay as its client, as Play services does. */
    fun <A : Api.AnyClient, R> doRead(call: TaskApiCall<A, R>): Task<R> {
        val source = TaskCompletionSource<R>()
        try {
            EXECUTE.invoke(call, this, source)
        } catch (e: InvocationTargetException) {
            source.trySetException(e.cause as? Exception ?: RuntimeException(e.cause))
        }
        return source.task
    }

    /**
     * Ready only when cardNetworks finds a network in the request, with no look at the device,
     * while Play services' isReadyToPay returns a Task<Boolean> and also weighs what the device's
     * Google Pay supports.
     */
    fun isReadyToPay(request: IsReadyToPayRequest): Boolean = cardNetworks(JSONObject(request.requestJson!!)).isNotEmpty()

    /** Fails with the resolution that opens the sheet, where the shopper confirms the payment. */
    fun loadPaymentData(request: PaymentDataRequest): Task<PaymentData> {
        val sheet = Intent(context, PaymentSheetActivity::class.java).putExtra(PaymentSheetActivity.REQUEST, request.requestJson)
        val resolution = PendingIntent.getActivity(context, 0, sheet, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        return Tasks.forException(ResolvableApiException(Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Google Pay sheet", resolution)))
    }

    companion object {
        private val NETWORKS = listOf("AMEX", "DISCOVER", "INTERAC", "JCB", "MASTERCARD", "VISA")
        private val AUTH_METHODS = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")

        private val EXECUTE =
            TaskApiCall::class.java.getDeclaredMethod("doExecute", Api.AnyClient::class.java, TaskCompletionSource::class.java).apply { isAccessible = true }

        /** The networks Google Pay takes of the first card method of [request] that has an authentication method it takes. */
        fun cardNetworks(request: JSONObject): List<String> {
            val methods = request.optJSONArray("allowedPaymentMethods") ?: return emptyList()
            for (i in 0 until methods.length()) {
                val method = methods.getJSONObject(i)
                val parameters = method.optJSONObject("parameters") ?: continue
                if (method.optString("type") != "CARD" || strings(parameters, "allowedAuthMethods").none { it in AUTH_METHODS }) continue
                val networks = strings(parameters, "allowedCardNetworks").filter { it in NETWORKS }
                if (networks.isNotEmpty()) return networks
            }
            return emptyList()
        }

        private fun strings(json: JSONObject, key: String) = json.optJSONArray(key)?.let { array -> List(array.length()) { array.getString(it) } }.orEmpty()
    }
}
