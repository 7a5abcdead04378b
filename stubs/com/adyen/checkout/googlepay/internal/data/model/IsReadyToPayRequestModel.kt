// Stand-in for the Adyen checkout SDK's IsReadyToPayRequestModel: the request asking whether Google Pay can pay.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeFlag
import safeparcel.writeOptional

data class IsReadyToPayRequestModel(
    val apiVersion: Int,
    val apiVersionMinor: Int,
    val allowedPaymentMethods: List<GooglePayPaymentMethodModel>?,
    val isExistingPaymentMethodRequired: Boolean,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(apiVersion)
        dest.writeInt(apiVersionMinor)
        dest.writeOptional(allowedPaymentMethods, flags)
        dest.writeFlag(isExistingPaymentMethodRequired)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(25) as Parcelable.Creator<IsReadyToPayRequestModel>
    }
}
