/*
 * Parcelable settings for a payment component: the common checkout fields, submit button
 * visibility, an action configuration, a store-payment flag and a card response type. It also
 * serves the configuration interface under other names: showButton, enabled and cardResponseType
 * return isSubmitButtonVisible, showStorePaymentField and actionHandlingMethod.
 */
package bcmcparams

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import checkouttypes.CardTypeEnum
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import config.CheckoutConfig
import config.writeCommon
import java.util.Locale
import safeparcel.writeOptional

/** The configuration of a payment method paid in another app, which may store the payment method. */
data class BcmcComponentParams(
    val shopperLocale: Locale?,
    val environment: Environment?,
    val clientKey: String?,
    val analyticsConfiguration: AnalyticsConfiguration?,
    val amount: Amount?,
    val isSubmitButtonVisible: Boolean?,
    val genericActionConfiguration: CheckoutConfig?,
    val showStorePaymentField: Boolean?,
    val actionHandlingMethod: CardTypeEnum?,
) : Parcelable, configuration.BcmcComponentParams {
    override val showButton get() = isSubmitButtonVisible

    override val enabled get() = showStorePaymentField

    override val cardResponseType get() = actionHandlingMethod

    override fun describeContents() = 0

    /**
     * The order of writes is the parcel format, and the reader built by CREATOR kind 9 must follow
     * it. The first three writes match BaseComponentParams, then the store flag and the response
     * type follow, both through writeOptional.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeCommon(shopperLocale, environment, clientKey, analyticsConfiguration, amount, flags)
        dest.writeOptional(isSubmitButtonVisible)
        dest.writeParcelable(genericActionConfiguration, flags)
        dest.writeOptional(showStorePaymentField)
        dest.writeOptional(actionHandlingMethod)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(9) as Parcelable.Creator<BcmcComponentParams>
    }
}
