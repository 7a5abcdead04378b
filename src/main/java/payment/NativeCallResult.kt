/*
 * Names the Dart-facing component interface and defines the call kinds and the result that a
 * native component reports.
 */
package payment

import payment.card.model.PaymentResultDTO

typealias AdyenPaymentHandler = payment.card.model.ComponentFlutterInterface

enum class NativeCallType { ADDITIONAL_DETAILS, RESULT }

/** What a native component reports to the Dart side, tagged with the component it belongs to. */
data class NativeCallResult(
    val nativeCallType: NativeCallType,
    val tag: String?,
    val additionalData: String? = null,
    val paymentResult: PaymentResultDTO? = null,
)
