// Stand-in for the Adyen checkout SDK's Item: one choice of an input detail.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * Has no SERIALIZER, unlike the SDK's Item.
 */
data class Item(val id: String?, val name: String?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(29) as Parcelable.Creator<Item>
    }
}
