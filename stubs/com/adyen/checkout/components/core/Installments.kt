// Stand-in for the Adyen checkout SDK's Installments: the installment plan and count a card payment is split into.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeOptional

/**
 * Has no SERIALIZER, unlike the SDK's model.
 */
data class Installments(val plan: String?, val value: Int?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(plan)
        dest.writeOptional(value)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(27) as Parcelable.Creator<Installments>
    }
}
