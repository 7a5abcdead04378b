/*
 * Payment outcome type with optional reason and result, both null by default.
 */
package payment.card.model

data class PaymentResultDTO(
    val type: PaymentResultType,
    val reason: String? = null,
    val result: PaymentResultModelDTO? = null,
)
