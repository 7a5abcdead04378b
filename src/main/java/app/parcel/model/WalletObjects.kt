/*
 * Six wallet parcelables with mutable, defaulted properties: each can be built with no arguments
 * and then filled in. Each writes its fields as one numbered object, starting at id 2. ItemBundle
 * and CompositeBundle embed TransferItem, RangeValue and KeyValue by calling their writeToParcel
 * inside their own fields. A bundle's written form therefore contains its children's whole
 * objects.
 */
package app.parcel.model

import android.os.Parcel
import android.os.Parcelable
import safeparcel.field
import safeparcel.writeObject

// The wallet objects' parcelables, each built empty by its creator and then filled.

data class TransferItem(
    var count: Int = 0,
    var label: String? = null,
    var ratio: Double = 0.0,
    var note: String? = null,
    var stamp: Long = 0L,
    var level: Int = -1,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes count, label, ratio, note, stamp and level under ids 2 to 7 in declaration order. An
     * item left at its defaults writes 0, null, 0.0, null, 0 and -1.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, count, Parcel::writeInt)
            field(3, label, Parcel::writeString)
            field(4, ratio, Parcel::writeDouble)
            field(5, note, Parcel::writeString)
            field(6, stamp, Parcel::writeLong)
            field(7, level, Parcel::writeInt)
        }

    companion object {
        /**
         * These come from ParcelCreatorImpl, numbered 0 to 5 across this set. The unchecked cast
         * relies on index 0 producing TransferItem values.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(0) as Parcelable.Creator<TransferItem>
    }
}

/**
 * As a data class with var properties, its equals and hashCode follow the current values. A bundle
 * changed while used as a hash set member or map key can no longer be found.
 */
data class ItemBundle(var name: String? = null, var item: TransferItem? = null, var range: RangeValue? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, name, Parcel::writeString)
            // The item is written inside field 3 with the parent's flags, and the range follows
            // under id 5.
            field(3, item) { it.writeToParcel(this, flags) }
            field(5, range) { it.writeToParcel(this, flags) }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(1) as Parcelable.Creator<ItemBundle>
    }
}

/**
 * Two optional strings under ids 2 and 3; an empty ClientInfo writes both as null.
 */
data class ClientInfo(var clientId: String? = null, var clientName: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, clientId, Parcel::writeString)
            field(3, clientName, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(2) as Parcelable.Creator<ClientInfo>
    }
}

/**
 * Two longs, both 0 by default; nothing here keeps min at or below max.
 */
data class RangeValue(var min: Long = 0L, var max: Long = 0L) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, min, Parcel::writeLong)
            field(3, max, Parcel::writeLong)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(3) as Parcelable.Creator<RangeValue>
    }
}

/**
 * A nullable key and value pair; CompositeBundle holds two of them.
 */
data class KeyValue(var key: String? = null, var value: String? = null) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, key, Parcel::writeString)
            field(3, value, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(4) as Parcelable.Creator<KeyValue>
    }
}

data class CompositeBundle(
    var title: String? = null,
    var subtitle: String? = null,
    var range: RangeValue? = null,
    var first: KeyValue? = null,
    var second: KeyValue? = null,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Title and subtitle go under ids 2 and 3, then the range, first and second children under 4,
     * 5 and 6, each with the parent's flags.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, title, Parcel::writeString)
            field(3, subtitle, Parcel::writeString)
            field(4, range) { it.writeToParcel(this, flags) }
            field(5, first) { it.writeToParcel(this, flags) }
            field(6, second) { it.writeToParcel(this, flags) }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(5) as Parcelable.Creator<CompositeBundle>
    }
}
