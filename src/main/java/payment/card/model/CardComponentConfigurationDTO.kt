/*
 * Immutable bundle of card component setup values; only amount and shopper locale may be null.
 */
package payment.card.model

internal data class CardComponentConfigurationDTO(
    val environment: EnvironmentDTO,
    val clientKey: String,
    val countryCode: String,
    val amount: Amount?,
    val shopperLocale: String?,
    val cardConfiguration: CardConfigurationDTO,
    val analyticsOptionsDTO: AnalyticsOptions
)
