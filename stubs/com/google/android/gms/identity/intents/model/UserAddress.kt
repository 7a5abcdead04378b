// Stand-in for Play services identity's UserAddress: an address's lines, fields 2 to 16 in a to o.
package com.google.android.gms.identity.intents.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import safeparcel.field
import safeparcel.writeFlag
import safeparcel.writeObject

data class UserAddress(
    @JvmField var a: String? = null,
    @JvmField var b: String? = null,
    @JvmField var c: String? = null,
    @JvmField var d: String? = null,
    @JvmField var e: String? = null,
    @JvmField var f: String? = null,
    @JvmField var g: String? = null,
    @JvmField var h: String? = null,
    @JvmField var i: String? = null,
    @JvmField var j: String? = null,
    @JvmField var k: String? = null,
    @JvmField var l: String? = null,
    @JvmField var m: Boolean = false,
    @JvmField var n: String? = null,
    @JvmField var o: String? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            listOf(a, b, c, d, e, f, g, h, i, j, k, l).forEachIndexed { index, line -> field(index + 2, line, Parcel::writeString) }
            field(14, m, Parcel::writeFlag)
            field(15, n, Parcel::writeString)
            field(16, o, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(18) as Parcelable.Creator<UserAddress>
    }
}
