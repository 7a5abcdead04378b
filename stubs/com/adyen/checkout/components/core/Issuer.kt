// Stand-in for the Adyen checkout SDK's Issuer: a bank or other issuer a payment method lists.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeFlag

/**
 * Has no SERIALIZER, unlike the SDK's Issuer.
 */
data class Issuer(val id: String?, val name: String?, val isDisabled: Boolean) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeFlag(isDisabled)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(28) as Parcelable.Creator<Issuer>
    }
}
