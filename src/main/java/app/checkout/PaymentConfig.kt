/*
 * Holds the checkout settings handed to the payment components and flattens them into a Parcel.
 * writeToParcel writes the fields in a fixed order: the locale serialized, then environment,
 * client key, analytics settings and amount as parcelables, then the optional card type, then the
 * session data. Whatever rebuilds the object must read in exactly this order.
 */
package app.checkout

import android.os.Parcel
import android.os.Parcelable
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.core.Environment
import com.adyen.checkout.components.core.internal.Configuration
import java.util.Locale
import parcel.ParcelCreator
import paymentoptions.CardTypeEnum
import sessionconfig.CheckoutConfig

class PaymentConfig(
    val shopperLocale:Locale,
    private val environment: Environment,
    private val clientKey: String,
    val shopperDetails: AnalyticsConfiguration,
    val amount: Amount,
    val cardType: CardTypeEnum?,
    val sessionData: CheckoutConfig,
) : Configuration, Parcelable{
    companion object{
        /**
         * Android looks up this static CREATOR field to rebuild instances from a Parcel.
         */
        @JvmField val CREATOR = ParcelCreator(10)
    }
    override fun getEnvironment() = environment
    override fun getClientKey() = clientKey
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(shopperLocale)
        dest.writeParcelable(environment, flags)
        dest.writeString(clientKey)
        dest.writeParcelable(shopperDetails, flags)
        dest.writeParcelable(amount, flags)
        // A null card type writes only the flag 0. A non-null one writes 1 and then the enum name,
        // so a reader must check the flag before reading a string.
        if(cardType==null) dest.writeInt(0)
        else{
            dest.writeInt(1)
            dest.writeString(cardType.name)
        }
        dest.writeParcelable(sessionData, flags)
    }
}
