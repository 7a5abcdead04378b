/*
 * Writes the layout that ParcelReader parses. writeObject and field reserve a size int, let the
 * caller write, and then fill in the size. The writeOptional helpers instead write plain values
 * behind a 0 or 1 presence int, with no field header.
 */
package safeparcel

import android.os.Parcel
import android.os.Parcelable

/** Writes an object in the safe-parcel layout that [ParcelReader] reads: a header with the object's size, then [write]'s fields. */
fun Parcel.writeObject(write: Parcel.() -> Unit) {
    val start = beginField(ParcelReader.OBJECT_HEADER)
    write()
    endField(start)
}

/** Writes field [id] with [write]; a null [value] leaves the field out, so that it reads back as null. */
fun <T> Parcel.field(id: Int, value: T?, write: Parcel.(T) -> Unit) {
    if (value == null) return
    val start = beginField(id)
    write(value)
    endField(start)
}

// The size is written when the field ends, in the int after the header.
private fun Parcel.beginField(id: Int): Int {
    // The high 16 bits are all ones, so readSize always takes the size from the next int, which is
    // the 0 placeholder that endField replaces.
    writeInt(id or -0x10000)
    writeInt(0)
    return dataPosition()
}

private fun Parcel.endField(start: Int) {
    val end = dataPosition()
    // For example, with start 100 and 12 bytes written, end is 112, and 12 goes into the int at
    // 96.
    setDataPosition(start - 4)
    writeInt(end - start)
    setDataPosition(end)
}

/** Writes a nullable value the way the creators read it: 0 for null, else 1 and the value. */
fun <T> Parcel.writeOptional(value: T?, write: Parcel.(T) -> Unit) {
    if (value == null) {
        writeInt(0)
    } else {
        writeInt(1)
        write(value)
    }
}

fun Parcel.writeOptional(value: Boolean?) = writeOptional(value) { writeInt(if (it) 1 else 0) }

fun Parcel.writeOptional(value: Int?) = writeOptional(value) { writeInt(it) }

fun Parcel.writeOptional(value: Enum<*>?) = writeOptional(value) { writeString(it.name) }

/** A nested object written in place, without its class name. */
fun Parcel.writeOptional(value: Parcelable?, flags: Int) = writeOptional(value) { it.writeToParcel(this, flags) }

fun Parcel.writeOptional(list: List<Parcelable>?, flags: Int) =
    writeOptional(list) {
        // The count comes first, then each item written in place without its class name.
        writeInt(it.size)
        it.forEach { item -> item.writeToParcel(this, flags) }
    }

fun Parcel.writeFlag(value: Boolean) = writeInt(if (value) 1 else 0)
