// Stand-in for Play services FIDO's SignRequestParams: a U2F sign request; the library keeps this constructor to itself.
package com.google.android.gms.fido.u2f.api.common

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import safeparcel.field
import safeparcel.writeObject
import u2f.ErrorCodeSet
import u2f.ResponseData

data class SignRequestParams(
    val requestId: Int?,
    val timeoutSeconds: Double?,
    val appId: Uri?,
    val defaultSignChallenge: ByteArray?,
    val registeredKeys: List<ResponseData>?,
    val channelIdValue: ErrorCodeSet?,
    val displayHint: String?,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, requestId, Parcel::writeInt)
            field(3, timeoutSeconds, Parcel::writeDouble)
            field(4, appId) { it.writeToParcel(this, flags) }
            field(5, defaultSignChallenge) { writeByteArray(it) }
            field(6, registeredKeys) { writeTypedList(it) }
            field(7, channelIdValue) { it.writeToParcel(this, flags) }
            field(8, displayHint, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(10) as Parcelable.Creator<SignRequestParams>
    }
}
