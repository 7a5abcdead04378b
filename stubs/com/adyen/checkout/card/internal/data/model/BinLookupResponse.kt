// Stand-in for the Adyen checkout SDK's BinLookupResponse: the brands found for a card's first digits.
package com.adyen.checkout.card.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeOptional

/**
 * Has no SERIALIZER, unlike the SDK's response.
 */
data class BinLookupResponse(val brands: List<Brand>?, val issuingCountryCode: String?, val requestId: String?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptional(brands, flags)
        dest.writeString(issuingCountryCode)
        dest.writeString(requestId)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(8) as Parcelable.Creator<BinLookupResponse>
    }
}
