// Stand-in for the Adyen checkout SDK's MerchantInfo: the merchant a Google Pay sheet names.
package com.adyen.checkout.googlepay

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * No SERIALIZER here, unlike the SDK's class; MerchantInfoJson does its JSON.
 */
data class MerchantInfo(val merchantName: String?, val merchantId: String?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(merchantName)
        dest.writeString(merchantId)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(20) as Parcelable.Creator<MerchantInfo>
    }
}
