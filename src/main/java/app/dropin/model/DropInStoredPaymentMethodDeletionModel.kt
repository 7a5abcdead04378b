/*
 * Pairs a stored payment method id with a DropInFlowType, using data-class equality.
 */
package app.dropin.model

internal data class DropInStoredPaymentMethodDeletionModel(
    val storedPaymentMethodId: String,
    val dropInFlowType: DropInFlowType
)
