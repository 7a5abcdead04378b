package analytics

typealias EnumHolder = com.adyen.checkout.components.core.AnalyticsConfiguration
