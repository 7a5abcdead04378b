// Stand-in for the Adyen checkout SDK's PaymentMethodTokenizationSpecification: how Google Pay hands the payment token to the gateway.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.checkout.codec.CheckoutCodec
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONObject
import safeparcel.writeOptional

/**
 * Maps the tokenization type and parameters to JSON and parcels; a null type or null parameters
 * are left out of the JSON, and absent parameters read back as null.
 */
data class PaymentMethodTokenizationSpecification(val type: String?, val parameters: TokenizationParameters?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeOptional(parameters, flags)
    }

    companion object {
        // The parameters are read and written by the app's codec of tokenization parameters.
        private val parametersCodec = CheckoutCodec(16)

        @JvmField
        val SERIALIZER =
            object : Serializer<PaymentMethodTokenizationSpecification> {
                override fun serialize(model: PaymentMethodTokenizationSpecification): JSONObject =
                    JSONObject().putOpt("type", model.type).putOpt("parameters", model.parameters?.let { parametersCodec.toJson(it) })

                override fun deserialize(jsonObject: JSONObject) =
                    PaymentMethodTokenizationSpecification(
                        jsonObject.stringOrNull("type"),
                        jsonObject.optJSONObject("parameters")?.let { parametersCodec.fromJson(it) as TokenizationParameters },
                    )
            }

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(27) as Parcelable.Creator<PaymentMethodTokenizationSpecification>
    }
}
