/*
 * Parcels the full Google Pay configuration: the shared payment settings, the payment request
 * options and the button's look. Values are written in sequence with no ids, so the creator has to
 * read them back in this exact order. A field added, removed or moved here needs the same change
 * where it is read. Nullable values are written through writeOptional.
 */
package googlepayparams

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import com.adyen.checkout.googlepay.BillingAddressParameters
import com.adyen.checkout.googlepay.MerchantInfo
import com.adyen.checkout.googlepay.ShippingAddressParameters
import config.CheckoutConfig
import config.writeCommon
import java.util.Locale
import safeparcel.writeOptional

/** The configuration of Google Pay: the request its sheet opens with and the look of its button. */
data class GooglePayComponentParams(
    val shopperLocale: Locale?,
    val environment: Environment?,
    val clientKey: String?,
    val analyticsConfiguration: AnalyticsConfiguration?,
    val amount: Amount?,
    val isSubmitButtonVisible: Boolean?,
    val merchantAccount: String?,
    val googlePayEnvironment: Int?,
    val totalPriceStatus: String?,
    val countryCode: String?,
    val merchantInfo: MerchantInfo?,
    val allowedAuthMethods: List<String>?,
    val allowedCardNetworks: List<String>?,
    val isAllowPrepaidCards: Boolean?,
    val isAllowCreditCards: Boolean?,
    val isAssuranceDetailsRequired: Boolean?,
    val isEmailRequired: Boolean?,
    val isExistingPaymentMethodRequired: Boolean?,
    val isShippingAddressRequired: Boolean?,
    val shippingAddressParameters: ShippingAddressParameters?,
    val isBillingAddressRequired: Boolean?,
    val billingAddressParameters: BillingAddressParameters?,
    val checkoutOption: String?,
    val googlePayButtonStyling: ShippingOption?,
    val genericActionConfiguration: CheckoutConfig?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The five shared settings go first, through the common writer.
        dest.writeCommon(shopperLocale, environment, clientKey, analyticsConfiguration, amount, flags)
        dest.writeOptional(isSubmitButtonVisible)
        // writeString accepts null and marks it in the parcel.
        dest.writeString(merchantAccount)
        dest.writeOptional(googlePayEnvironment)
        dest.writeString(totalPriceStatus)
        dest.writeString(countryCode)
        dest.writeOptional(merchantInfo, flags)
        // writeStringList keeps the list's order, and it writes a null list as a count of -1.
        dest.writeStringList(allowedAuthMethods)
        dest.writeStringList(allowedCardNetworks)
        // This list fixes the order of the six flags, between the card networks and the shipping
        // parameters.
        listOf(isAllowPrepaidCards, isAllowCreditCards, isAssuranceDetailsRequired, isEmailRequired, isExistingPaymentMethodRequired, isShippingAddressRequired)
            .forEach(dest::writeOptional)
        dest.writeOptional(shippingAddressParameters, flags)
        dest.writeOptional(isBillingAddressRequired)
        dest.writeOptional(billingAddressParameters, flags)
        dest.writeString(checkoutOption)
        dest.writeOptional(googlePayButtonStyling, flags)
        // writeParcelable records the configuration's class, so its creator can be found when it
        // is read.
        dest.writeParcelable(genericActionConfiguration, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(19) as Parcelable.Creator<GooglePayComponentParams>
    }
}
