/*
 * Parcels the settings in a fixed order: writeCommon's shared part first, then the submit-button
 * flag behind a presence int, then the action configuration.
 */
package simpleconfig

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

/** The configuration of a payment method that asks for nothing beyond the common settings. */
data class SimpleConfiguration(
    val shopperLocale: Locale?,
    val environment: Environment?,
    val clientKey: String?,
    val analyticsConfiguration: AnalyticsConfiguration?,
    val amount: Amount?,
    val isSubmitButtonVisible: Boolean?,
    val genericActionConfiguration: CheckoutConfig?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeCommon(shopperLocale, environment, clientKey, analyticsConfiguration, amount, flags)
        // For example, true writes 1 and then 1, while null writes a single 0.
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
        val CREATOR = ParcelCreator(13) as Parcelable.Creator<SimpleConfiguration>
    }
}
