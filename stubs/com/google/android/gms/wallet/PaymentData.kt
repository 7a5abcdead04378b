// Stand-in for Play services wallet's PaymentData: the JSON of a Google Pay payment, as a Parcelable.
package com.google.android.gms.wallet

import android.os.Parcel
import android.os.Parcelable

class PaymentData(private val json: String?) : Parcelable {
    fun toJson(): String? = json

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(json)

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<PaymentData> {
                override fun createFromParcel(source: Parcel) = PaymentData(source.readString())

                override fun newArray(size: Int) = arrayOfNulls<PaymentData>(size)
            }
    }
}
