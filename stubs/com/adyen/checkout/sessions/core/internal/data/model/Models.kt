// Stand-in for the Adyen checkout SDK's session API requests and responses.
package com.adyen.checkout.sessions.core.internal.data.model

import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.OrderRequest
import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject

data class SessionSetupRequest(val sessionData: String, val order: OrderRequest?) : ModelObject()

data class SessionBalanceResponse(val sessionData: String, val balance: Amount?, val transactionLimit: Amount?) : ModelObject()

data class SessionDetailsRequest(val sessionData: String, val paymentData: String?, val details: JSONObject?) : ModelObject()

data class SessionOrderRequest(val sessionData: String) : ModelObject()
