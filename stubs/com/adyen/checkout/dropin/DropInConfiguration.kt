// Stand-in for the Adyen checkout SDK's DropInConfiguration: the settings drop-in starts with.
package com.adyen.checkout.dropin

import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * The SDK's class also holds per-method settings, made through its Builder.
 */
@Parcelize
class DropInConfiguration(
    val shopperLocale: Locale,
    private val environment: Environment,
    private val clientKey: String,
    val amount: Amount?,
    val analyticsConfiguration: AnalyticsConfiguration,
) : Configuration {
    override fun getEnvironment(): Environment = environment

    override fun getClientKey(): String = clientKey
}
