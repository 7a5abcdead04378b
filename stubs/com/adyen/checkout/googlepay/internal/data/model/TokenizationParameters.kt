// Stand-in for the Adyen checkout SDK's TokenizationParameters: the gateway and merchant a Google Pay token is for.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * No SERIALIZER here, unlike the SDK's class; the app's tokenization codec does its JSON.
 */
data class TokenizationParameters(val gateway: String?, val gatewayMerchantId: String?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gateway)
        dest.writeString(gatewayMerchantId)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(28) as Parcelable.Creator<TokenizationParameters>
    }
}
