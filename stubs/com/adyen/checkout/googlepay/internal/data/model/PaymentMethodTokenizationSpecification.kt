// Stand-in for the Adyen checkout SDK's PaymentMethodTokenizationSpecification: how Google Pay hands the payment token to the gateway.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeOptional

data class PaymentMethodTokenizationSpecification(val type: String?, val parameters: TokenizationParameters?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeOptional(parameters, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(27) as Parcelable.Creator<PaymentMethodTokenizationSpecification>
    }
}
