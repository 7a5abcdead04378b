// Stand-in for the Adyen checkout SDK's CheckoutConfiguration: the settings every component shares
// and each payment method's own configuration by its type.
package com.adyen.checkout.components.core

/**
 * Omits the SDK's environment and clientKey.
 */
class CheckoutConfiguration(val showButton: Boolean? = null, private val configurations: Map<String, Any> = emptyMap()) {
    fun getConfiguration(key: String): Any? = configurations[key]
}
