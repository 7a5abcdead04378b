// Stand-in for the Adyen checkout SDK's Configuration: the settings a payment method carries in the payment methods list.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * Has no SERIALIZER, unlike the SDK's Configuration.
 */
data class Configuration(
    val merchantId: String?,
    val gatewayMerchantId: String?,
    val intent: String?,
    val koreanAuthenticationRequired: String?,
    val clientId: String?,
    val scopeId: String?,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(merchantId, gatewayMerchantId, intent, koreanAuthenticationRequired, clientId, scopeId).forEach(dest::writeString)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(25) as Parcelable.Creator<Configuration>
    }
}
