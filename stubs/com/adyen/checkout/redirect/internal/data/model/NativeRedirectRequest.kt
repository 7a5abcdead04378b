// Stand-in for the Adyen checkout SDK's NativeRedirectRequest: the request that turns a native redirect's data into a redirect result.
package com.adyen.checkout.redirect.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject

data class NativeRedirectRequest(val redirectData: String?, val returnQueryString: String?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(redirectData)
        dest.writeString(returnQueryString)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(13) as Parcelable.Creator<NativeRedirectRequest>
    }
}
