package checkouttypes

typealias EnumHolder = com.adyen.checkout.components.core.AnalyticsConfiguration
