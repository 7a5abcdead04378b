// Stand-in for Play services FIDO's Transport: a way an authenticator is reached, parcelled by its name.
package com.google.android.gms.fido.common

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import transport.TransportException

enum class Transport(private val value: String) : Parcelable {
    BLUETOOTH_CLASSIC("bt"),
    BLUETOOTH_LOW_ENERGY("ble"),
    NFC("nfc"),
    USB("usb"),
    INTERNAL("internal"),
    HYBRID("hybrid"),
    ;

    override fun toString() = value

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    companion object {
        @JvmStatic
        fun fromString(value: String?): Transport = entries.firstOrNull { it.value == value } ?: throw TransportException("Transport $value not supported")

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(21) as Parcelable.Creator<Transport>
    }
}
