package payment.core

typealias EnumHolder = com.adyen.checkout.components.core.AnalyticsConfiguration
