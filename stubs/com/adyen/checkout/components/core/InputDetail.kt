// Stand-in for the Adyen checkout SDK's InputDetail: an input a payment method asks for, with the items to choose from.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeOptional

/**
 * Has no SERIALIZER, unlike the SDK's model.
 */
data class InputDetail(val items: List<Item>?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeOptional(items, flags)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(26) as Parcelable.Creator<InputDetail>
    }
}
