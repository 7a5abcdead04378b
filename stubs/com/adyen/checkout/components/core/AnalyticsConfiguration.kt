// Stand-in for the Adyen checkout SDK's AnalyticsConfiguration: whether the components send analytics, and for which plugin version.
package com.adyen.checkout.components.core

data class AnalyticsConfiguration(val level: AnalyticsLevel, val version: String)
