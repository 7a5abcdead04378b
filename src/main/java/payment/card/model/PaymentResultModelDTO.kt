/*
 * Nullable payment session details; the secondary constructor fills only resultCode and leaves the
 * rest null.
 */
package payment.card.model

data class PaymentResultModelDTO(
    val sessionId: String?,
    val sessionData: String?,
    val sessionResult: String?,
    val resultCode: String?,
    val order: Order?
) {

    constructor(resultCode: String?) : this(null, null, null, resultCode, null)
}
