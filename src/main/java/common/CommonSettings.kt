package common

typealias CommonSettings = com.adyen.checkout.components.core.AnalyticsConfiguration
