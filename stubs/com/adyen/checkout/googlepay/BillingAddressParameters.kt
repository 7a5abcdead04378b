// Stand-in for the Adyen checkout SDK's BillingAddressParameters: the billing address a Google Pay payment asks for.
package com.adyen.checkout.googlepay

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONObject
import safeparcel.writeFlag

/**
 * Maps the billing address settings to JSON and parcels; reading turns a missing
 * phoneNumberRequired into false through optBoolean.
 */
data class BillingAddressParameters(val format: String?, val isPhoneNumberRequired: Boolean) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(format)
        dest.writeFlag(isPhoneNumberRequired)
    }

    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<BillingAddressParameters> {
                override fun serialize(model: BillingAddressParameters): JSONObject =
                    JSONObject().putOpt("format", model.format).put("phoneNumberRequired", model.isPhoneNumberRequired)

                override fun deserialize(jsonObject: JSONObject) =
                    BillingAddressParameters(jsonObject.stringOrNull("format"), jsonObject.optBoolean("phoneNumberRequired"))
            }

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(17) as Parcelable.Creator<BillingAddressParameters>
    }
}
