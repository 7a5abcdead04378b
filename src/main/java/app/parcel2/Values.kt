/*
 * Three parcelables: a flag, an optional text and an error kind. The first two write numbered
 * objects through the safeparcel helpers. The error enum writes only its int code, and fromCode
 * turns a code back into an entry or fails with InvalidValueException.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import safeparcel.field
import safeparcel.writeFlag
import safeparcel.writeObject

data class FlagHolder(val flag: Boolean) : Parcelable {
    override fun describeContents() = 0

    /**
     * The single flag is written under id 1 with the safeparcel flag writer.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(1, flag, Parcel::writeFlag) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(0) as Parcelable.Creator<FlagHolder>
    }
}

data class TextWrapper(val info: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(2, info, Parcel::writeString) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(2) as Parcelable.Creator<TextWrapper>
    }
}

class InvalidValueException(message: String) : Exception(message)

/** An error kind that travels as its int code. */
enum class ValueMapper(val code: Int) : Parcelable {
    NOT_SUPPORTED_ERR(9),
    INVALID_STATE_ERR(11),
    SECURITY_ERR(18),
    NETWORK_ERR(19),
    ABORT_ERR(20),
    TIMEOUT_ERR(23),
    ;

    override fun describeContents() = 0

    /**
     * Only the code is written, without a numbered object around it, so a reader reads one int.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(code)

    companion object {
        @JvmStatic
        fun fromCode(code: Int): ValueMapper = entries.firstOrNull { it.code == code } ?: throw InvalidValueException("Error code $code is not supported")

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(1) as Parcelable.Creator<ValueMapper>
    }
}
