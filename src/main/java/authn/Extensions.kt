/*
 * Defines parcelable authentication extensions, each writing one value as safe-parcel field 1
 * inside writeObject, and an authenticator attachment enum that is written as its plain string.
 * Each CREATOR is a ParcelCreator picked by a numeric kind: 23 for the enum and 24 to 29 for the
 * extensions. The cast is unchecked, so nothing verifies that a kind builds the class it is
 * assigned to.
 */
package authn

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import safeparcel.field
import safeparcel.writeFlag
import safeparcel.writeObject

// The authentication extensions, each one safe-parcel field 1.

data class FlagExtension(val flag: Boolean) : Parcelable {
    override fun describeContents() = 0

    /**
     * The flag is written through Parcel::writeFlag; equality of two extensions follows the flag,
     * as in any data class.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(1, flag, Parcel::writeFlag) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(24) as Parcelable.Creator<FlagExtension>
    }
}

data class FlagOutput(val flag: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(1, flag, Parcel::writeFlag) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(26) as Parcelable.Creator<FlagOutput>
    }
}

data class FlagInput(val flag: Boolean) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(1, flag, Parcel::writeFlag) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(27) as Parcelable.Creator<FlagInput>
    }
}

data class NumericExtension(val value: Long) : Parcelable {
    override fun describeContents() = 0

    /**
     * The value goes through writeLong as a 64-bit field.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(1, value, Parcel::writeLong) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(25) as Parcelable.Creator<NumericExtension>
    }
}

data class TextExtension(val data: String?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeObject { field(1, data, Parcel::writeString) }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(28) as Parcelable.Creator<TextExtension>
    }
}

/**
 * Not a data class, so two instances holding equal arrays are not equal.
 */
class ByteArraysExtension(val arrays: Array<ByteArray?>?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            // Writes the array count and then each array in order; writeByteArray writes a null
            // element as a null array. For example, [[1, 2], null] gives count 2, then the two
            // bytes, then a null.
            field(1, arrays) {
                writeInt(it.size)
                it.forEach { bytes -> writeByteArray(bytes) }
            }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(29) as Parcelable.Creator<ByteArraysExtension>
    }
}

class UnsupportedOptionException(message: String) : Exception(message)

/** Where an authenticator sits: on the device or apart from it. */
enum class NamedOption(private val value: String) : Parcelable {
    PLATFORM("platform"),
    CROSS_PLATFORM("cross-platform"),
    ;

    /**
     * Gives the encoded value, such as "cross-platform", which writeToParcel also writes.
     */
    override fun toString() = value

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    companion object {
        @JvmStatic
        fun fromString(value: String?): NamedOption = entries.firstOrNull { it.value == value } ?: throw UnsupportedOptionException("Option $value not supported")

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(23) as Parcelable.Creator<NamedOption>
    }
}
