// Stand-in for the Adyen checkout SDK's AnalyticsLevel: all analytics, or none.
package com.adyen.checkout.components.core

enum class AnalyticsLevel { ALL, NONE }
