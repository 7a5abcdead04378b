// Stand-in for the Adyen checkout SDK's Environment: the checkout API region, whose base URL comes from the checkout.url system property.
package com.adyen.checkout.core

enum class Environment {
    TEST,
    EUROPE,
    UNITED_STATES,
    AUSTRALIA,
    INDIA,
    APSE,
    ;

    // Every region answers at the one URL the setting names, so that tests reach the local stand-in server.
    val checkoutUrl: String
        get() = System.getProperty(CHECKOUT_URL_PROPERTY) ?: throw IllegalStateException("$CHECKOUT_URL_PROPERTY is not set")

    companion object {
        const val CHECKOUT_URL_PROPERTY = "checkout.url"
    }
}
