/*
 * Parcelables that write themselves as field-numbered objects through the safeparcel helpers. Each
 * writeToParcel lists its fields with their ids in order. Nested parcelables are written into
 * their parent's field with the same flags. Each CREATOR comes from a ParcelCreator picked by
 * number.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import safeparcel.field
import safeparcel.writeObject

// The string-to-int converter's parcelables: an entry, the list of entries, and the section that holds a list.

data class StringIntEntry(val id: Int, val data: String?, val value: Int) : Parcelable {
    /**
     * Zero means the written form carries no file descriptors.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(1, id, Parcel::writeInt)
            field(2, data, Parcel::writeString)
            field(3, value, Parcel::writeInt)
        }

    companion object {
        /**
         * The cast's type argument is not checked at runtime. ParcelCreator(2) must create
         * StringIntEntry values, or the mismatch surfaces later as a ClassCastException in the
         * caller.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(2) as Parcelable.Creator<StringIntEntry>
    }
}

data class ItemList(val id: Int, val entries: ArrayList<StringIntEntry>?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(1, id, Parcel::writeInt)
            // writeTypedList writes the count and then each entry through its own writeToParcel.
            field(2, entries) { writeTypedList(it) }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(1) as Parcelable.Creator<ItemList>
    }
}

data class SectionItem(val id: Int, val list: ItemList?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(1, id, Parcel::writeInt)
            // By the block's type, the list it receives is non-null; its fields go straight into
            // this parcel, inside field 2.
            field(2, list) { it.writeToParcel(this, flags) }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(0) as Parcelable.Creator<SectionItem>
    }
}
