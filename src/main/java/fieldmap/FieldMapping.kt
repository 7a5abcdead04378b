/*
 * Parcels a server response together with the mapping of its classes' fields, nested as response,
 * then classes, then fields. Each type writes a framed object whose fields carry fixed ids, so
 * readers match values by id and not by position. Reading goes through shared creators, each
 * chosen by a kind, and they must read back the ids written here.
 */
package fieldmap

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import safeparcel.ParcelReader
import safeparcel.field
import safeparcel.writeObject

// A server response parcelled with the mapping of its classes' fields.

data class FieldMapping(val id: Int, val rootName: String?, val classEntries: ArrayList<FieldClassEntry>?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            // The ids follow the reader's numbering, not the constructor's order: classEntries is
            // id 2 and rootName is id 3.
            field(1, id, Parcel::writeInt)
            // writeTypedList writes the count and then each entry, in list order.
            field(2, classEntries) { writeTypedList(it) }
            field(3, rootName, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(4) as Parcelable.Creator<FieldMapping>
    }
}

data class FieldClassEntry(val id: Int, val className: String?, val fieldEntries: ArrayList<FieldEntry>?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(1, id, Parcel::writeInt)
            field(2, className, Parcel::writeString)
            field(3, fieldEntries) { writeTypedList(it) }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(5) as Parcelable.Creator<FieldClassEntry>
    }
}

data class FieldEntry(val field: FieldInfo?, val name: String?, val id: Int) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(1, id, Parcel::writeInt)
            field(2, name, Parcel::writeString)
            // FieldInfo writes the nested description inside this field's frame, using the same
            // flags.
            field(3, field) { it.writeToParcel(this, flags) }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(3) as Parcelable.Creator<FieldEntry>
    }
}

/** A mapped field's description. Nothing reads its parts, so it parcels as an empty object. */
object FieldInfo : Parcelable {
    override fun describeContents() = 0

    /**
     * Writes only the frame, so a reader sees an object with no fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject {}

    @JvmField
    val CREATOR =
        object : Parcelable.Creator<FieldInfo> {
            override fun createFromParcel(source: Parcel): FieldInfo {
                // Jumps past the object's whole frame, whatever fields it holds, so the parcel is
                // left at the next value.
                source.setDataPosition(ParcelReader.readHeaderEnd(source))
                return FieldInfo
            }

            override fun newArray(size: Int) = arrayOfNulls<FieldInfo>(size)
        }
}

/** The response, as the parcel its fields were written to. */
class ParcelResponse(val id: Int, val data: Parcel?, val mapping: FieldMapping?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(1, id, Parcel::writeInt)
            // Copies every byte of the held parcel, from 0 to its data size, into this field.
            field(2, data) { appendFrom(it, 0, it.dataSize()) }
            field(3, mapping) { it.writeToParcel(this, flags) }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(6) as Parcelable.Creator<ParcelResponse>
    }
}
