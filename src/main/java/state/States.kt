/*
 * Each class ignores the parcel it is built from and writes nothing back, so a round trip adds no
 * bytes. The classes differ only in the number their creator gets.
 */
package state

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

// Saved states that read themselves from the parcel. Nothing in the code reads or sets their parts, so they hold none.

class RecordState(@Suppress("UNUSED_PARAMETER") source: Parcel) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writing nothing matches the constructor, which reads nothing, so the parcel position does
     * not move.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        /**
         * The cast is unchecked, so a creator that makes another type fails only where its result
         * is used as RecordState.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(10) as Parcelable.Creator<RecordState>
    }
}

class EntryState(@Suppress("UNUSED_PARAMETER") source: Parcel) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(11) as Parcelable.Creator<EntryState>
    }
}

class ManagerState(@Suppress("UNUSED_PARAMETER") source: Parcel) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = Unit

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(12) as Parcelable.Creator<ManagerState>
    }
}
