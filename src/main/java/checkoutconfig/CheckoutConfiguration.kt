package checkoutconfig

import analytics.AnalyticsParams
import components.ComponentRegistry

/** The analytics manager of a component: its repository and level. */
class CheckoutConfiguration(val registry: ComponentRegistry, val analyticsParams: AnalyticsParams)

/** The analytics source as the configuration builder names it. */
typealias ParcelHolder = parcels.ParcelReader
