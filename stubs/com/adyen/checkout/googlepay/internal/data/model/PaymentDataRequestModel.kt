// Stand-in for the Adyen checkout SDK's PaymentDataRequestModel: the request that opens the Google Pay sheet.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.googlepay.MerchantInfo
import com.adyen.checkout.googlepay.ShippingAddressParameters
import com.adyen.checkout.core.internal.data.model.objectOrNull
import org.json.JSONObject
import safeparcel.writeFlag
import safeparcel.writeOptional

/**
 * Maps the payment data request to JSON and parcels. Null optional parts are left out of the JSON,
 * since putOpt skips null, and the merchant, transaction and shipping parts go through their own
 * serializers; absent version numbers read as 0 and absent emailRequired or
 * shippingAddressRequired flags as false.
 */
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
        @JvmField
        val SERIALIZER =
            object : Serializer<PaymentDataRequestModel> {
                override fun serialize(model: PaymentDataRequestModel): JSONObject =
                    JSONObject().put("apiVersion", model.apiVersion).put("apiVersionMinor", model.apiVersionMinor)
                        .putOpt("merchantInfo", model.merchantInfo?.let { MerchantInfoJson.serialize(it) })
                        .putOpt("allowedPaymentMethods", model.allowedPaymentMethods?.toJson())
                        .putOpt("transactionInfo", model.transactionInfo?.let { TransactionInfoJson.serialize(it) })
                        .put("emailRequired", model.isEmailRequired).put("shippingAddressRequired", model.isShippingAddressRequired)
                        .putOpt("shippingAddressParameters", model.shippingAddressParameters?.let { ShippingAddressJson.serialize(it) })

                override fun deserialize(jsonObject: JSONObject) =
                    PaymentDataRequestModel(
                        jsonObject.optInt("apiVersion"), jsonObject.optInt("apiVersionMinor"), jsonObject.objectOrNull("merchantInfo", MerchantInfoJson),
                        jsonObject.methods("allowedPaymentMethods"), jsonObject.objectOrNull("transactionInfo", TransactionInfoJson),
                        jsonObject.optBoolean("emailRequired"), jsonObject.optBoolean("shippingAddressRequired"),
                        jsonObject.objectOrNull("shippingAddressParameters", ShippingAddressJson),
                    )
            }

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(26) as Parcelable.Creator<PaymentDataRequestModel>
    }
}
