// Stand-in for Play services identity's UserAddressRequest: the countries an address request allows.
package com.google.android.gms.identity.intents

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.google.android.gms.identity.intents.model.CountrySpecification
import safeparcel.field
import safeparcel.writeObject

data class UserAddressRequest(@JvmField var a: ArrayList<CountrySpecification>? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(2, a) { writeTypedList(it) } }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(15) as Parcelable.Creator<UserAddressRequest>
    }
}
