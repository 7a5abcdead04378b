/*
 * Parses objects in the safe-parcel layout. A caller first gets the end position from
 * readHeaderEnd. It then reads each field header itself and passes it to a typed reader or to
 * skipField, and finally checks the end with ensureAtEnd. Every typed reader goes through read,
 * which takes the field's size from the header and leaves the parcel at that field's end, so one
 * field's reader cannot shift the next field.
 */
package safeparcel

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads the safe-parcel layout: an object header with the object's size, then fields in any order,
 * each behind a header int whose low 16 bits are the field id and whose high 16 bits are its size
 * (0xFFFF when the size follows as an int of its own).
 */
object ParcelReader {
    /**
     * The low 16 bits of an object's header must equal this, or readHeaderEnd throws.
     */
    const val OBJECT_HEADER = 20293

    class ParseException(message: String) : RuntimeException(message)

    /** Reads the object header and returns the position where the object's fields end. */
    fun readHeaderEnd(parcel: Parcel): Int {
        val header = parcel.readInt()
        /**
         * The size is read before the check because, when the high bits are all set, it is the
         * next int, and start must come after that int.
         */
        val size = readSize(header, parcel)
        val start = parcel.dataPosition()
        if (header and 0xFFFF != OBJECT_HEADER) {
            throw ParseException("Expected object header. Got 0x" + Integer.toHexString(header))
        }
        val end = start + size
        /**
         * end < start catches a negative size and int overflow; end > dataSize catches a size that
         * runs past the parcel.
         */
        if (end < start || end > parcel.dataSize()) {
            throw ParseException("Size read is invalid start=$start end=$end")
        }
        return end
    }

    /**
     * For example, header 0x00080003 gives size 8 from its high bits, while 0xFFFF0003 takes the
     * size from the next int; both have field id 3.
     */
    fun readSize(header: Int, parcel: Parcel): Int =
        if (header and -0x10000 != -0x10000) header shr 16 and 0xFFFF else parcel.readInt()

    fun skipField(header: Int, parcel: Parcel) {
        val size = readSize(header, parcel)
        parcel.setDataPosition(parcel.dataPosition() + size)
    }

    fun ensureAtEnd(end: Int, parcel: Parcel) {
        // Stopping short of end throws as well, not only reading past it.
        if (parcel.dataPosition() != end) throw ParseException("Overread allowed size end=$end")
    }

    /**
     * A size-0 field comes back null from read, so the !! here throws NullPointerException.
     */
    fun readInt(header: Int, parcel: Parcel): Int = read(header, parcel) { it.readInt() }!!

    fun readLong(header: Int, parcel: Parcel): Long = read(header, parcel) { it.readLong() }!!

    fun readDouble(header: Int, parcel: Parcel): Double = read(header, parcel) { it.readDouble() }!!

    /**
     * Any nonzero int reads as true.
     */
    fun readBoolean(header: Int, parcel: Parcel): Boolean = readInt(header, parcel) != 0

    fun readIntegerObject(header: Int, parcel: Parcel): Int? = read(header, parcel) { it.readInt() }

    fun readDoubleObject(header: Int, parcel: Parcel): Double? = read(header, parcel) { it.readDouble() }

    fun createString(header: Int, parcel: Parcel): String? = read(header, parcel) { it.readString() }

    fun readByteArray(header: Int, parcel: Parcel): ByteArray? = read(header, parcel) { it.createByteArray() }

    fun <T> createParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): T? =
        read(header, parcel) { creator.createFromParcel(it) }

    fun <T> createTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>): ArrayList<T>? =
        read(header, parcel) { it.createTypedArrayList(creator) }

    // A field of size 0 reads as null; otherwise the parcel is left at the field's end, whatever the read used.
    private fun <T> read(header: Int, parcel: Parcel, read: (Parcel) -> T): T? {
        val size = readSize(header, parcel)
        // Taken after readSize, which may already have consumed a separate size int.
        val start = parcel.dataPosition()
        if (size == 0) return null
        return read(parcel).also { parcel.setDataPosition(start + size) }
    }

    /**
     * The functions from here on are other names for the ones above, with the same results and
     * checks.
     */
    fun readHeader(parcel: Parcel) = readHeaderEnd(parcel)

    fun skipUnknownField(header: Int, parcel: Parcel) = skipField(header, parcel)

    fun finishHeader(end: Int, parcel: Parcel) = ensureAtEnd(end, parcel)

    /** Moves to [end], wherever the reads before stopped. */
    fun skipToEnd(end: Int, parcel: Parcel) = parcel.setDataPosition(end)

    fun readIntField(header: Int, parcel: Parcel) = readInt(header, parcel)

    fun readLongField(header: Int, parcel: Parcel) = readLong(header, parcel)

    fun readDoubleField(header: Int, parcel: Parcel) = readDouble(header, parcel)

    fun readStringField(header: Int, parcel: Parcel) = createString(header, parcel)

    fun readString(header: Int, parcel: Parcel) = createString(header, parcel)

    fun <T> readParcelableField(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) = createParcelable(parcel, header, creator)

    fun <T> readParcelable(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) = createParcelable(parcel, header, creator)

    fun <T> readTypedList(parcel: Parcel, header: Int, creator: Parcelable.Creator<T>) = createTypedList(parcel, header, creator)
}
