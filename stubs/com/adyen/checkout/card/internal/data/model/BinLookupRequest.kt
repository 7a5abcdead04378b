// Stand-in for the Adyen checkout SDK's BinLookupRequest: the request for the brands of a card's first digits.
package com.adyen.checkout.card.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * Has no SERIALIZER, unlike the SDK's request.
 */
data class BinLookupRequest(
    val encryptedBin: String?,
    val requestId: String?,
    val supportedBrands: List<String>?,
    val type: String?,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(encryptedBin)
        dest.writeString(requestId)
        dest.writeStringList(supportedBrands)
        dest.writeString(type)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(7) as Parcelable.Creator<BinLookupRequest>
    }
}
