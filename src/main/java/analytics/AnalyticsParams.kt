package analytics

import com.adyen.checkout.components.core.AnalyticsLevel
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import java.util.Locale

/** How much analytics a component sends. */
class AnalyticsParams(val level: AnalyticsLevel)

/** What a component is configured with, as the analytics manager needs it; [debugMode] is set when drop-in created it. */
class ConfigParams(
    val shopperLocale: Locale,
    val environment: Environment,
    val clientKey: String,
    val analyticsParams: AnalyticsParams,
    val debugMode: Boolean,
    val amount: Amount?,
)
