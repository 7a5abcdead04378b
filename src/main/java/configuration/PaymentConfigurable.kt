package configuration

typealias PaymentConfigurable = com.adyen.checkout.components.core.internal.Configuration
