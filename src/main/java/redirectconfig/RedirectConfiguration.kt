/*
 * Describes a PIN-capable payment method configuration and writes it to a parcel for passing
 * between Android components; the companion's CREATOR reads it back.
 */
package redirectconfig

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import config.CheckoutConfig
import config.writeCommon
import java.util.Locale
import safeparcel.writeOptional

/** The configuration of a card-like payment method with a PIN. The parcel holds the parts in another order than the constructor. */
data class RedirectConfiguration(
    val amount: Amount?,
    val environment: Environment?,
    val isSubmitButtonVisible: Boolean?,
    val isPinRequired: Boolean?,
    val clientKey: String?,
    val shopperLocale: Locale?,
    val genericActionConfiguration: CheckoutConfig?,
    val analyticsConfiguration: AnalyticsConfiguration?,
) : Parcelable {
    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Written as the five shared fields, then the button and PIN flags as optional values, then
     * the nested action configuration. The reader must follow this exact sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeCommon(shopperLocale, environment, clientKey, analyticsConfiguration, amount, flags)
        dest.writeOptional(isSubmitButtonVisible)
        dest.writeOptional(isPinRequired)
        dest.writeParcelable(genericActionConfiguration, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(22) as Parcelable.Creator<RedirectConfiguration>
    }
}
