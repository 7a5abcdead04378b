// Stand-in for Play services identity's CountrySpecification: a country, by its code.
package com.google.android.gms.identity.intents.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import safeparcel.field
import safeparcel.writeObject

data class CountrySpecification(@JvmField var a: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(2, a, Parcel::writeString) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(17) as Parcelable.Creator<CountrySpecification>
    }
}
