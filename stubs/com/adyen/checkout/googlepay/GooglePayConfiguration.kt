// Stand-in for the Adyen checkout SDK's GooglePayConfiguration: the settings of the Google Pay component.
package com.adyen.checkout.googlepay

import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize

/**
 * The SDK's class also holds card settings and is made through a Builder.
 */
@Parcelize
class GooglePayConfiguration(
    val shopperLocale: Locale?,
    private val environment: Environment,
    private val clientKey: String,
    val amount: Amount?,
    val analyticsConfiguration: AnalyticsConfiguration,
    val countryCode: String,
) : Configuration {
    override fun getEnvironment(): Environment = environment

    override fun getClientKey(): String = clientKey
}
