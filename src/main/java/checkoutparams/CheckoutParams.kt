package checkoutparams

import android.app.Application
import com.adyen.checkout.components.core.AnalyticsLevel
import com.adyen.checkout.components.core.Amount
import java.util.Locale
import parcels.ParcelReader

/** What the analytics setup tells about the checkout; [isCreatedByDropIn] when drop-in made the component. */
class CheckoutParams(
    val application: Application,
    val shopperLocale: Locale,
    val isCreatedByDropIn: Boolean,
    val analyticsLevel: AnalyticsLevel,
    val amount: Amount?,
    val source: ParcelReader?,
    val sessionId: String?,
)
