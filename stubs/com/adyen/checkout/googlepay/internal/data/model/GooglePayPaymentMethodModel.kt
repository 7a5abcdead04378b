// Stand-in for the Adyen checkout SDK's GooglePayPaymentMethodModel: a payment method a Google Pay request allows.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeOptional

/**
 * No SERIALIZER here, unlike the SDK's class; the app's payment method codec does its JSON.
 */
data class GooglePayPaymentMethodModel(
    var type: String? = null,
    var parameters: CardParameters? = null,
    var tokenizationSpecification: PaymentMethodTokenizationSpecification? = null,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeOptional(parameters, flags)
        dest.writeOptional(tokenizationSpecification, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(24) as Parcelable.Creator<GooglePayPaymentMethodModel>
    }
}
