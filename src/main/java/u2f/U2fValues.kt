/*
 * Defines U2F values that parcel themselves as numbered fields through writeObject and field, plus
 * two enums that parse from and parcel as their code or string. Each CREATOR is a ParcelCreator
 * built with its own number and cast to the class, so the writer and the reader must agree on
 * these field numbers. The parse functions throw their own exception types for an unknown input
 * instead of returning a default.
 */
package u2f

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.google.android.gms.fido.common.Transport
import safeparcel.field
import safeparcel.writeObject

// The U2F request values: key handles, register requests, registered keys and the channel id value.

data class ChallengeData(val version: Int, val bytes: ByteArray?, val protocolVersion: String?, val transports: List<Transport>?) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields 1 to 4 follow the constructor order, and transports, a list of parcelable Transport
     * values, goes through writeTypedList.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(1, version, Parcel::writeInt)
            field(2, bytes) { writeByteArray(it) }
            field(3, protocolVersion, Parcel::writeString)
            field(4, transports) { writeTypedList(it) }
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(5) as Parcelable.Creator<ChallengeData>
    }
}

// Field 3 holds the challenge and field 4 the app id: the constructor takes them the other way round.
data class ClientExtension(val versionCode: Int, val protocolVersion: String?, val appId: String?, val challenge: ByteArray?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(1, versionCode, Parcel::writeInt)
            field(2, protocolVersion, Parcel::writeString)
            field(3, challenge) { writeByteArray(it) }
            field(4, appId, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(7) as Parcelable.Creator<ClientExtension>
    }
}

data class ResponseData(val challengeData: ChallengeData?, val appId: String?, val challenge: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * Numbering starts at 2, and challengeData is written by its own writeToParcel with the same
     * flags inside field 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, challengeData) { it.writeToParcel(this, flags) }
            field(3, appId, Parcel::writeString)
            field(4, challenge, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(9) as Parcelable.Creator<ResponseData>
    }
}

data class ErrorCodeSet(val version: Int, val nameSpace: String?, val description: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * As in ResponseData, numbering starts at 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) =
        dest.writeObject {
            field(2, version, Parcel::writeInt)
            field(3, nameSpace, Parcel::writeString)
            field(4, description, Parcel::writeString)
        }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(4) as Parcelable.Creator<ErrorCodeSet>
    }
}

/**
 * Thrown by ReasonCode.parse for a code that has no entry.
 */
class ReasonCodeException(message: String) : Exception(message)

enum class ReasonCode(val code: Int) : Parcelable {
    ABSENT(0),
    STRING(1),
    OBJECT(2),
    ;

    override fun describeContents() = 0

    /**
     * Parcels as its int code; for example, OBJECT writes 2.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeInt(code)

    /**
     * parse(1) gives STRING, while parse(5) matches no entry and throws ReasonCodeException with 5
     * in its message.
     */
    companion object {
        /** The [ReasonCode] with [code]. */
        @JvmStatic
        fun parse(code: Int): ReasonCode = entries.firstOrNull { it.code == code } ?: throw ReasonCodeException("Value type $code is not supported")

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(3) as Parcelable.Creator<ReasonCode>
    }
}

/**
 * Thrown by NamedValue.parse for a string that matches no entry.
 */
class NamedValueException(message: String) : Exception(message)

enum class NamedValue(private val value: String) : Parcelable {
    UNKNOWN("UNKNOWN"),
    V1("U2F_V1"),
    V2("U2F_V2"),
    ;

    /**
     * Gives the wire string, so V1 prints as U2F_V1, not as its name.
     */
    override fun toString() = value

    override fun describeContents() = 0

    /**
     * Parcels as that same wire string.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)

    companion object {
        // parse matches the wire string, not the enum name: parse("U2F_V2") gives V2, while
        // parse("V2") and parse(null) both throw NamedValueException.
        @JvmStatic
        fun parse(value: String?): NamedValue = entries.firstOrNull { it.value == value } ?: throw NamedValueException("Protocol version $value not supported")

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(6) as Parcelable.Creator<NamedValue>
    }
}
