// Stand-in for the Adyen checkout SDK's NativeRedirectResponse: the redirect result of a native redirect.
package com.adyen.checkout.redirect.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject

data class NativeRedirectResponse(val redirectResult: String?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(redirectResult)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(14) as Parcelable.Creator<NativeRedirectResponse>
    }
}
