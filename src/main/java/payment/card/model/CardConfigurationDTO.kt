/*
 * Immutable card form options controlling which fields show or are required; supported card types
 * is a star-projected list, so its elements are untyped.
 */
package payment.card.model

internal data class CardConfigurationDTO(
    val holderNameRequired: Boolean,
    val addressMode: AddressMode,
    val showStorePaymentField: Boolean,
    val showCvcForStoredCard: Boolean,
    val showCvc: Boolean,
    val kcpFieldVisibility: FieldVisibility,
    val socialSecurityNumberFieldVisibility: FieldVisibility,
    val supportedCardTypes: List<*>
)
