// Stand-in for the Adyen checkout SDK's EmptyResponse: the answer of an API call that returns nothing.
package com.adyen.checkout.core.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl

/**
 * No SERIALIZER, unlike the SDK's.
 */
class EmptyResponse : ModelObject(), Parcelable {
    override fun describeContents() = 0

    // One int, which the creator reads and drops.
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(0)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(15) as Parcelable.Creator<EmptyResponse>
    }
}
