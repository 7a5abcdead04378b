/*
 * Declares a request and a response parcelable that write nothing, each with a CREATOR cast from
 * the shared ParcelCreator type and built with its own number.
 */
package transfer

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator

// A request and its response that read themselves from the parcel. Nothing in the code reads or sets their parts, so they hold none.

class ParcelableRequest(@Suppress("UNUSED_PARAMETER") source: Parcel) : Parcelable {
    override fun describeContents() = 0

    /**
     * Nothing is written, so a parcel round trip carries no data for this type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(11) as Parcelable.Creator<ParcelableRequest>
    }
}

class ParcelableResponse(@Suppress("UNUSED_PARAMETER") source: Parcel) : Parcelable {
    override fun describeContents() = 0

    /**
     * This also writes nothing.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(12) as Parcelable.Creator<ParcelableResponse>
    }
}
