// Stand-in for Play services FIDO's RegisterRequestParams: a U2F register request; the library keeps this constructor to itself.
package com.google.android.gms.fido.u2f.api.common

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import safeparcel.field
import safeparcel.writeObject
import u2f.ClientExtension
import u2f.ErrorCodeSet
import u2f.ResponseData

data class RegisterRequestParams(
    val requestId: Int?,
    val timeoutSeconds: Double?,
    val appId: Uri?,
    val registerRequests: List<ClientExtension>?,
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
            field(5, registerRequests) { writeTypedList(it) }
            field(6, registeredKeys) { writeTypedList(it) }
            field(7, channelIdValue) { it.writeToParcel(this, flags) }
            field(8, displayHint, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(8) as Parcelable.Creator<RegisterRequestParams>
    }
}
