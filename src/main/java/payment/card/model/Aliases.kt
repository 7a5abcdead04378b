/*
 * Makes PaymentResult another name for PaymentResultDTO.
 */
package payment.card.model

typealias PaymentResult = PaymentResultDTO
