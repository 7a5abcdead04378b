// Stand-in for the Adyen checkout SDK's IsReadyToPayRequestModel: the request asking whether Google Pay can pay.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import org.json.JSONObject
import safeparcel.writeFlag
import safeparcel.writeOptional

/**
 * Maps the ready-to-pay request to JSON and parcels; reading turns absent version numbers into 0
 * and an absent existingPaymentMethodRequired into false.
 */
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
        @JvmField
        val SERIALIZER =
            object : Serializer<IsReadyToPayRequestModel> {
                override fun serialize(model: IsReadyToPayRequestModel): JSONObject =
                    JSONObject().put("apiVersion", model.apiVersion).put("apiVersionMinor", model.apiVersionMinor)
                        .putOpt("allowedPaymentMethods", model.allowedPaymentMethods?.toJson()).put("existingPaymentMethodRequired", model.isExistingPaymentMethodRequired)

                override fun deserialize(jsonObject: JSONObject) =
                    IsReadyToPayRequestModel(
                        jsonObject.optInt("apiVersion"), jsonObject.optInt("apiVersionMinor"), jsonObject.methods("allowedPaymentMethods"),
                        jsonObject.optBoolean("existingPaymentMethodRequired"),
                    )
            }

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(25) as Parcelable.Creator<IsReadyToPayRequestModel>
    }
}
