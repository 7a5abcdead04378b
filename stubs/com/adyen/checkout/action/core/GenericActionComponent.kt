// Stand-in for the payment SDK's GenericActionComponent: handles a redirect action by opening its
// URL. The intent that brings the shopper back gives the details, or a cancellation when it
// carries no redirect result. Other actions are not supported.
package com.adyen.checkout.action.core

import actions.ActionComponentCallback
import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.adyen.checkout.components.core.ActionComponentData
import errors.CancelledByUserException
import errors.CheckoutException
import org.json.JSONObject
import util.ComponentError

class GenericActionComponent(private val callback: ActionComponentCallback) {
    private var paymentData: String? = null

    fun handleAction(action: JSONObject, activity: Activity) {
        val type = action.optString("type")
        if (type != "redirect") return callback.onError(ComponentError(CheckoutException("Action type not supported: $type")))
        paymentData = if (action.isNull("paymentData")) null else action.getString("paymentData")
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(action.getString("url"))))
    }

    fun handleIntent(intent: Intent) {
        val redirectResult = intent.data?.getQueryParameter("redirectResult")
            ?: return callback.onError(ComponentError(CancelledByUserException("Redirect cancelled.")))
        callback.onAdditionalDetails(ActionComponentData(paymentData, JSONObject().put("redirectResult", redirectResult)))
    }
}
