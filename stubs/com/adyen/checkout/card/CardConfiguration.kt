// Stand-in for the Adyen checkout SDK's CardConfiguration: the settings of the card component.
package com.adyen.checkout.card

import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * Built by its constructor, whereas the SDK builds its CardConfiguration through
 * CardConfiguration.Builder.
 */
@Parcelize
class CardConfiguration(
    val shopperLocale: Locale,
    private val environment: Environment,
    private val clientKey: String,
    val amount: Amount?,
    val analyticsConfiguration: AnalyticsConfiguration,
    val isHolderNameRequired: Boolean,
    val addressMode: AddressMode,
    val isStorePaymentFieldVisible: Boolean,
    val isHideCvcStoredCard: Boolean,
    val isHideCvc: Boolean,
    val isKcpAuthVisible: Boolean,
    val isSocialSecurityNumberVisible: Boolean,
    val supportedCardBrands: List<String>,
) : Configuration {
    enum class AddressMode { FULL, POSTAL_CODE, NONE }

    override fun getEnvironment(): Environment = environment

    override fun getClientKey(): String = clientKey
}
