/*
 * Parcelable configuration bundle for the component; three values are exposed through
 * BaseConfiguration overrides while the others stay private to the class.
 */
package payment.onlinebanking

import app.viewmodel.BaseConfiguration
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import java.util.Locale
import kotlinx.parcelize.Parcelize
import payment.config.CheckoutConfig

/**
 * Parcelize generates the Parcelable code from the constructor properties, so each parameter type
 * must be one it can write to a Parcel.
 */
@Parcelize
class OnlineBankingJPConfiguration internal constructor(
    private val locale: Locale,
    override val environment: Environment,
    override val clientKey: String,
    private val analyticsConfiguration: AnalyticsConfiguration,
    private val amount: Amount,
    override val storePaymentMethod: Boolean?,
    private val actionConfiguration: CheckoutConfig,
) : BaseConfiguration()
