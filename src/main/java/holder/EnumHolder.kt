package holder

typealias EnumHolder = com.adyen.checkout.components.core.AnalyticsConfiguration
