package holder

typealias HolderType = com.adyen.checkout.components.core.AnalyticsLevel
