// Stand-in for Play services wallet's AutoResolveHelper and the device's Google Pay sheet. The helper opens a task's resolution for a
// result, or sends the activity the task's failure as an error result; the sheet pays with the first network the request takes,
// its token made from the request's gateway, merchant and price.
package com.google.android.gms.wallet

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import org.json.JSONObject

object AutoResolveHelper {
    const val RESULT_ERROR = 1

    const val STATUS = "com.google.android.gms.common.api.AutoResolveHelper.status"

    @JvmStatic
    fun <T> resolveTask(task: Task<T>, activity: Activity, requestCode: Int) {
        task.addOnCompleteListener(activity) { done ->
            val error = done.exception
            if (error is ResolvableApiException) {
                error.startResolutionForResult(activity, requestCode)
            } else {
                // A task that succeeds also comes here, so its result is sent as RESULT_ERROR with
                // no message; Play services instead returns a successful result to the activity
                // with RESULT_OK.
                val data = Intent().putExtra(STATUS, Status(CommonStatusCodes.INTERNAL_ERROR, error?.message))
                activity.createPendingResult(requestCode, data, PendingIntent.FLAG_ONE_SHOT).send(RESULT_ERROR)
            }
        }
    }
}

class PaymentSheetActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val request = JSONObject(intent.getStringExtra(REQUEST)!!)
        // The first network is taken at once and no sheet is shown, unlike Google Pay, where the
        // user picks a card.
        val network = PaymentsClient.cardNetworks(request).firstOrNull()
        if (network == null) {
            setResult(AutoResolveHelper.RESULT_ERROR, Intent().putExtra(AutoResolveHelper.STATUS, Status(CommonStatusCodes.DEVELOPER_ERROR, "No card network can pay")))
        } else {
            val method = request.getJSONArray("allowedPaymentMethods").getJSONObject(0)
            val tokenization = method.getJSONObject("tokenizationSpecification")
            val token = JSONObject(tokenization.getJSONObject("parameters").toString()).put("cardNetwork", network)
                .put("transactionInfo", request.optJSONObject("transactionInfo"))
            val paymentMethodData = JSONObject().put("type", "CARD").put("info", JSONObject().put("cardNetwork", network))
                .put("tokenizationData", JSONObject().put("type", tokenization.getString("type")).put("token", token.toString()))
            val json = JSONObject().put("apiVersion", request.optInt("apiVersion")).put("apiVersionMinor", request.optInt("apiVersionMinor"))
                .put("paymentMethodData", paymentMethodData)
            val parcel = Parcel.obtain()
            PaymentData(json.toString()).writeToParcel(parcel, 0)
            setResult(RESULT_OK, Intent().putExtra(PAYMENT_DATA, parcel.marshall()))
            parcel.recycle()
        }
        finish()
    }

    companion object {
        const val REQUEST = "com.google.android.gms.wallet.PaymentDataRequest"
        const val PAYMENT_DATA = "com.google.android.gms.wallet.PaymentData"
    }
}
