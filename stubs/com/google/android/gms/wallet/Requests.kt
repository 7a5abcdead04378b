// Stand-in for Play services wallet's IsReadyToPayRequest and PaymentDataRequest: each the JSON of a Google Pay request.
package com.google.android.gms.wallet

class IsReadyToPayRequest {
    var requestJson: String? = null
}

class PaymentDataRequest {
    /** Whether the request was made from [requestJson]. */
    var fromJson = false

    var requestJson: String? = null
}
