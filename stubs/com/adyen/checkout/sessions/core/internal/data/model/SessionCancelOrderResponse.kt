// Stand-in for the Adyen checkout SDK's SessionCancelOrderResponse: the session's answer to cancelling an order.
package com.adyen.checkout.sessions.core.internal.data.model

import com.adyen.checkout.core.internal.data.model.ModelObject

data class SessionCancelOrderResponse(val sessionData: String, val status: String?) : ModelObject()
