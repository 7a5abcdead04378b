/*
 * A parcelable wrapper for one optional token string.
 */
package token

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl

/** A token that travels as its string. */
data class TokenHolder(val token: String?) : Parcelable {
    override fun describeContents() = 0

    /**
     * The parcel carries only the nullable string, with no flags or other fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(token)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(11) as Parcelable.Creator<TokenHolder>
    }
}
