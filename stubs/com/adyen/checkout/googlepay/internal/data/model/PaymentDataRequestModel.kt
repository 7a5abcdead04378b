// Stand-in for the Adyen checkout SDK's PaymentDataRequestModel: the request that opens the Google Pay sheet.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.googlepay.MerchantInfo
import com.adyen.checkout.googlepay.ShippingAddressParameters
import safeparcel.writeFlag
import safeparcel.writeOptional

data class PaymentDataRequestModel(
    val apiVersion: Int,
    val apiVersionMinor: Int,
    val merchantInfo: MerchantInfo?,
    val allowedPaymentMethods: List<GooglePayPaymentMethodModel>?,
    val transactionInfo: TransactionInfoModel?,
    val isEmailRequired: Boolean,
    val isShippingAddressRequired: Boolean,
    val shippingAddressParameters: ShippingAddressParameters?,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(apiVersion)
        dest.writeInt(apiVersionMinor)
        dest.writeOptional(merchantInfo, flags)
        dest.writeOptional(allowedPaymentMethods, flags)
        dest.writeOptional(transactionInfo, flags)
        dest.writeFlag(isEmailRequired)
        dest.writeFlag(isShippingAddressRequired)
        dest.writeOptional(shippingAddressParameters, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(26) as Parcelable.Creator<PaymentDataRequestModel>
    }
}
