/*
 * Converts the Dart side's payment configuration objects into the Adyen checkout SDK's
 * configuration types. The drop-in, card and instant mappings share helpers for environment,
 * amount, analytics and locale, so a change to one helper affects all of them. Locale strings are
 * normalized from underscore to hyphen form. Where the SDK type needs a locale and none is given,
 * the activity's first configured locale is used.
 */
package mapper

import androidx.fragment.app.FragmentActivity
import com.adyen.checkout.card.CardConfiguration
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.AnalyticsLevel
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import com.adyen.checkout.dropin.DropInConfiguration
import com.adyen.checkout.googlepay.GooglePayConfiguration
import com.adyen.checkout.instant.InstantPaymentConfiguration
import java.util.Locale
import payment.card.model.AddressMode
import payment.card.model.AnalyticsOptions
import payment.card.model.CardConfigurationDTO
import payment.card.model.DropInConfigurationDTO
import payment.card.model.EnvironmentDTO
import payment.card.model.FieldVisibility
import payment.card.model.InstantPaymentConfigurationDTO
import payment.card.model.InstantPaymentType

/** Maps the Dart side's configurations to the checkout SDK's. */
object ConfigurationMapper {
    /**
     * A missing amount stays null. The drop-in always gets a locale, either from the DTO or from
     * the activity.
     */
    fun mapToDropInConfiguration(dropInConfiguration: DropInConfigurationDTO, activity: FragmentActivity): Configuration =
        DropInConfiguration(
            shopperLocale(dropInConfiguration.shopperLocale, activity),
            mapToEnvironment(dropInConfiguration.environment),
            dropInConfiguration.clientKey,
            dropInConfiguration.amount?.let { mapToAmount(it) },
            mapToAnalyticsConfiguration(dropInConfiguration.analyticsOptionsDTO),
        )

    /**
     * The caller passes environment, client key, analytics and amount already mapped, and only the
     * locale is resolved here. The DTO says show where the SDK says hide, so the CVC flags are
     * negated: showCvc true gives isHideCvc false. The KCP and social security fields are visible
     * only for SHOW. supportedCardTypes keeps only its String elements.
     */
    internal fun mapToCardConfiguration(
        cardConfiguration: CardConfigurationDTO,
        activity: FragmentActivity,
        shopperLocale: String?,
        environment: Environment,
        clientKey: String,
        analyticsConfiguration: AnalyticsConfiguration,
        amount: com.adyen.checkout.components.core.Amount?,
    ): Configuration =
        CardConfiguration(
            shopperLocale(shopperLocale, activity),
            environment,
            clientKey,
            amount,
            analyticsConfiguration,
            isHolderNameRequired = cardConfiguration.holderNameRequired,
            addressMode =
                when (cardConfiguration.addressMode) {
                    // The when is exhaustive over the DTO enum, so a new address mode will not
                    // compile until it is mapped here.
                    AddressMode.FULL -> CardConfiguration.AddressMode.FULL
                    AddressMode.POSTAL_CODE -> CardConfiguration.AddressMode.POSTAL_CODE
                    AddressMode.NONE -> CardConfiguration.AddressMode.NONE
                },
            isStorePaymentFieldVisible = cardConfiguration.showStorePaymentField,
            isHideCvcStoredCard = !cardConfiguration.showCvcForStoredCard,
            isHideCvc = !cardConfiguration.showCvc,
            isKcpAuthVisible = cardConfiguration.kcpFieldVisibility == FieldVisibility.SHOW,
            isSocialSecurityNumberVisible = cardConfiguration.socialSecurityNumberFieldVisibility == FieldVisibility.SHOW,
            supportedCardBrands = cardConfiguration.supportedCardTypes.filterIsInstance<String>(),
        )

    /**
     * Each DTO environment maps to the SDK environment of the same name. The when is exhaustive,
     * so a new DTO value will not compile until it is mapped.
     */
    fun mapToEnvironment(environment: EnvironmentDTO): Environment =
        when (environment) {
            EnvironmentDTO.TEST -> Environment.TEST
            EnvironmentDTO.EUROPE -> Environment.EUROPE
            EnvironmentDTO.UNITED_STATES -> Environment.UNITED_STATES
            EnvironmentDTO.AUSTRALIA -> Environment.AUSTRALIA
            EnvironmentDTO.INDIA -> Environment.INDIA
            EnvironmentDTO.APSE -> Environment.APSE
        }

    /**
     * Analytics is all or nothing: enabled maps to ALL and disabled to NONE, with no level in
     * between.
     */
    fun mapToAnalyticsConfiguration(analyticsOptions: AnalyticsOptions): AnalyticsConfiguration =
        AnalyticsConfiguration(if (analyticsOptions.enabled) AnalyticsLevel.ALL else AnalyticsLevel.NONE)

    /**
     * Copies the currency and value as they are, so EUR and 1000 stay EUR and 1000.
     */
    fun mapToAmount(amount: payment.card.model.Amount): com.adyen.checkout.components.core.Amount =
        com.adyen.checkout.components.core.Amount(amount.currency, amount.value)

    /** Google Pay maps to its own configuration; an instant payment method to the generic one. */
    fun mapToInstantPaymentConfiguration(instantPaymentConfiguration: InstantPaymentConfigurationDTO): Configuration {
        // No activity is passed in, so a missing locale stays null here instead of falling back.
        // Locale.forLanguageTag drops ill-formed parts rather than throwing.
        val shopperLocale = instantPaymentConfiguration.shopperLocale?.let { languageTag(it) }
        val environment = mapToEnvironment(instantPaymentConfiguration.environment)
        val amount = instantPaymentConfiguration.amount?.let { mapToAmount(it) }
        val analyticsConfiguration = mapToAnalyticsConfiguration(instantPaymentConfiguration.analyticsOptionsDTO)
        return when (instantPaymentConfiguration.instantPaymentType) {
            // Only the Google Pay configuration takes the country code.
            InstantPaymentType.GOOGLE_PAY ->
                GooglePayConfiguration(
                    shopperLocale,
                    environment,
                    instantPaymentConfiguration.clientKey,
                    amount,
                    analyticsConfiguration,
                    instantPaymentConfiguration.countryCode,
                )

            // A generic instant method gets only the common fields, with no country code.
            InstantPaymentType.INSTANT ->
                InstantPaymentConfiguration(shopperLocale, environment, instantPaymentConfiguration.clientKey, amount, analyticsConfiguration)

            // Callers must expect an IllegalArgumentException for an Apple Pay request.
            InstantPaymentType.APPLE_PAY -> throw IllegalArgumentException("Apple Pay is not supported on Android.")
        }
    }

    // Without a locale from the Dart side, the activity's own locale is the shopper's.
    private fun shopperLocale(shopperLocale: String?, activity: FragmentActivity): Locale =
        shopperLocale?.let { languageTag(it) } ?: activity.resources.configuration.locales[0]

    // Accepts en_US as well as en-US.
    private fun languageTag(locale: String): Locale = Locale.forLanguageTag(locale.replace('_', '-'))
}
