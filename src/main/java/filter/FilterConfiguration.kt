/*
 * Parcels the configuration of a payment method whose address form is limited to some countries,
 * together with that country choice. Values are written in a fixed sequence with no ids, so the
 * creator must read them back in exactly this order. Adding, removing or moving a field here needs
 * the same change on the reading side. The country choice is a sealed type, and each subtype has
 * its own creator.
 */
package filter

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

/** The configuration of a payment method with an address form limited to [addressConfiguration]'s countries. */
data class FilterConfiguration(
    val shopperLocale: Locale?,
    val environment: Environment?,
    val clientKey: String?,
    val analyticsConfiguration: AnalyticsConfiguration?,
    val amount: Amount?,
    val isSubmitButtonVisible: Boolean?,
    val genericActionConfiguration: CheckoutConfig?,
    val addressConfiguration: ValueFilter?,
    val isStorePaymentFieldVisible: Boolean?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The five settings that every payment method shares go first, through the common writer.
        dest.writeCommon(shopperLocale, environment, clientKey, analyticsConfiguration, amount, flags)
        dest.writeOptional(isSubmitButtonVisible)
        dest.writeParcelable(genericActionConfiguration, flags)
        // writeParcelable also records the value's class, so a reader can tell SelectedValues from
        // AllValues or from null.
        dest.writeParcelable(addressConfiguration, flags)
        dest.writeOptional(isStorePaymentFieldVisible)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(18) as Parcelable.Creator<FilterConfiguration>
    }
}

/** Which countries an address form offers. */
sealed class ValueFilter : Parcelable {
    override fun describeContents() = 0
}

/** The countries with these codes. */
data class SelectedValues(val values: List<String>?) : ValueFilter() {
    /**
     * writeStringList writes a null list as a count of -1, so an empty list and null stay
     * distinct.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeStringList(values)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(16) as Parcelable.Creator<SelectedValues>
    }
}

/** Every country. */
object AllValues : ValueFilter() {
    // One int, which the creator reads and drops.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(1)

    @Suppress("UNCHECKED_CAST")
    @JvmField
    val CREATOR = ParcelCreator(17) as Parcelable.Creator<AllValues>
}
