/*
 * Writes a checkout configuration to a parcel: the shared fields through writeCommon, then each
 * action configuration as a key and value pair. A creator reads it back in the same order.
 */
package config

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.core.Environment
import java.io.Serializable
import java.util.Locale

/** The configuration of the actions a payment can take, with a configuration for each kind of action. */
data class CheckoutConfig(
    val shopperLocale: Locale?,
    val environment: Environment?,
    val clientKey: String?,
    val analyticsConfiguration: AnalyticsConfiguration?,
    val amount: Amount?,
    val availableActionConfigs: Map<Serializable?, Parcelable?>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeCommon(shopperLocale, environment, clientKey, analyticsConfiguration, amount, flags)
        // The size goes first so the reader knows how many pairs follow.
        dest.writeInt(availableActionConfigs.size)
        availableActionConfigs.forEach { (key, value) ->
            dest.writeSerializable(key)
            // Each pair is a serializable key followed by a parcelable value; a map with two
            // entries writes size 2, then four items.
            dest.writeParcelable(value, flags)
        }
    }

    companion object {
        /**
         * The cast is unchecked, and nothing here checks the creator's type.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(16) as Parcelable.Creator<CheckoutConfig>
    }
}

/** Writes what every configuration starts with, in the order the creators read it. */
fun Parcel.writeCommon(
    shopperLocale: Locale?,
    environment: Environment?,
    clientKey: String?,
    analyticsConfiguration: AnalyticsConfiguration?,
    amount: Amount?,
    flags: Int,
) {
    // Reordering these writes would put every reader of the parcel out of step.
    writeSerializable(shopperLocale)
    writeParcelable(environment, flags)
    writeString(clientKey)
    writeParcelable(analyticsConfiguration, flags)
    writeParcelable(amount, flags)
}
