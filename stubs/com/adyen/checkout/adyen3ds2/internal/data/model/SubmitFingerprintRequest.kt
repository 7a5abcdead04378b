// Stand-in for the Adyen checkout SDK's SubmitFingerprintRequest: a 3DS2 device fingerprint sent for a payment.
package com.adyen.checkout.adyen3ds2.internal.data.model

import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * Has no SERIALIZER, unlike the SDK's request.
 */
data class SubmitFingerprintRequest(val encodedFingerprint: String?, val paymentData: String?) : ModelObject()
