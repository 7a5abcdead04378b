/*
 * Holds one checkout payment configuration (locale, environment, client key, analytics, amount,
 * shopper data, store mode, shopper reference and three optional flags) and flattens it into an
 * Android Parcel. The Configuration and ButtonConfigurable overrides expose clientKey, allowed and
 * environment through getters. Whatever rebuilds the object must read fields in exactly the order
 * writeToParcel writes them and honor its leading 0 markers for nulls.
 */
package app.checkout.config

import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelCreator

import checkout.CheckoutConfig

import com.adyen.checkout.components.core.AnalyticsConfiguration
import com.adyen.checkout.components.core.Amount
import com.adyen.checkout.components.core.internal.Configuration
import com.adyen.checkout.core.Environment
import com.google.crypto.tink.shaded.protobuf.X_2

import java.util.Locale

import paymentconfig.ButtonConfigurable

class CheckoutPaymentConfig(
    val locale: Locale?,
    private val environment: Environment?,
    clientKey: String?,
    analyticsConfiguration: AnalyticsConfiguration?,
    amount: Amount?,
    allowed: Boolean?,
    shopperData: CheckoutConfig?,
    storeMode: StoreMode?,
    val shopperReference: String?,
    enabled: Boolean?,
    showAmount: Boolean?,
) : Configuration, ButtonConfigurable {

    private val clientKey: String?

    private val allowed: Boolean?

    val analyticsConfiguration: AnalyticsConfiguration?

    val amount: Amount?

    val shopperData: CheckoutConfig?

    val storeMode: StoreMode?

    val enabled: Boolean?

    val showAmount: Boolean?

    init {
        this.clientKey = clientKey

        this.analyticsConfiguration = analyticsConfiguration

        this.amount = amount

        this.allowed = allowed

        this.shopperData = shopperData

        this.storeMode = storeMode

        this.enabled = enabled

        this.showAmount = showAmount
    }

    override fun describeContents(): Int {
        // Zero because no file descriptors are written into the parcel.
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Locale is Serializable rather than Parcelable, so it goes in with writeSerializable.
        out.writeSerializable(locale)
        out.writeParcelable(environment, flags)
        out.writeString(clientKey)
        out.writeParcelable(analyticsConfiguration, flags)
        out.writeParcelable(amount, flags)

        val allowed = this.allowed
        // A null flag is written as a lone 0 int; a present one goes to X_2.r with the marker 1,
        // and the same pattern repeats for enabled and showAmount.
        if (allowed == null) {
            out.writeInt(0)
        } else {
            X_2.r(out, 1, allowed)
        }

        out.writeParcelable(shopperData, flags)

        val storeMode = this.storeMode
        if (storeMode == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The enum is stored by constant name after marker 1, so renaming a constant changes
            // what a reader gets back.
            out.writeString(storeMode.name)
        }

        out.writeString(shopperReference)

        val enabled = this.enabled
        if (enabled == null) {
            out.writeInt(0)
        } else {
            X_2.r(out, 1, enabled)
        }

        val showAmount = this.showAmount
        if (showAmount == null) {
            out.writeInt(0)
            // showAmount is the last field, so returning here only skips the non-null write below.
            return
        }
        X_2.r(out, 1, showAmount)
    }

    override fun getClientKey(): String? {
        return clientKey
    }

    override fun getAllowed(): Boolean? {
        return allowed
    }

    override fun getEnvironment(): Environment? {
        return environment
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(20) as Parcelable.Creator<CheckoutPaymentConfig>
    }
}
