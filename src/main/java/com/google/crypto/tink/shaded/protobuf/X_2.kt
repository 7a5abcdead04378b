package com.google.crypto.tink.shaded.protobuf

import android.os.Parcel

/** String and parcel helpers. */
object X_2 {
    @JvmStatic
    fun g(prefix: String, value: Any?): String = prefix + value

    /** Writes [marker], then [value] as an int (1 or 0). */
    @JvmStatic
    fun r(parcel: Parcel, marker: Int, value: Boolean) {
        parcel.writeInt(marker)
        parcel.writeInt(if (value) 1 else 0)
    }
}
