/*
 * Parcels the settings in a fixed order: the shared settings go through writeCommon, and the rest
 * go through the presence-marked writeOptional helpers.
 */
package selectconfig

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import config.CheckoutConfig
import config.writeCommon
import java.util.Locale
import option.FieldOption
import safeparcel.writeOptional

/** The configuration of a payment method that lists issuers to choose from. */
data class SelectConfiguration(
    val shopperLocale: Locale?,
    val environment: Environment?,
    val clientKey: String?,
    val analyticsConfiguration: AnalyticsConfiguration?,
    val amount: Amount?,
    val viewType: FieldOption?,
    val hideIssuerLogos: Boolean?,
    val isSubmitButtonVisible: Boolean?,
    val genericActionConfiguration: CheckoutConfig?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeCommon(shopperLocale, environment, clientKey, analyticsConfiguration, amount, flags)
        dest.writeOptional(viewType)
        // For example, false writes 1 and then 0, while null writes a single 0.
        dest.writeOptional(hideIssuerLogos)
        dest.writeOptional(isSubmitButtonVisible)
        // This platform call writes the class name before the object, unlike writeOptional.
        dest.writeParcelable(genericActionConfiguration, flags)
    }

    companion object {
        /**
         * The cast is unchecked, so a creator that makes another type fails only where its result
         * is used.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(14) as Parcelable.Creator<SelectConfiguration>
    }
}
