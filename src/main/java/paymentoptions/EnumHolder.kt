package paymentoptions

typealias EnumHolder = com.adyen.checkout.components.core.AnalyticsConfiguration
