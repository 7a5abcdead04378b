// Stand-in for the Adyen checkout SDK's CardParameters: the card settings of a Google Pay request.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.objectOrNull
import com.adyen.checkout.googlepay.BillingAddressParameters
import org.json.JSONArray
import org.json.JSONObject
import safeparcel.writeFlag
import safeparcel.writeOptional

/**
 * Holds a Google Pay card settings block and maps it to JSON and parcels. Reading keeps the two
 * nullable flags null when their keys are missing or JSON null, while the other two flags fall
 * back to false; the two lists come back null when absent.
 */
data class CardParameters(
    val allowedAuthMethods: List<String>?,
    val allowedCardNetworks: List<String>?,
    val isAllowPrepaidCards: Boolean,
    val isAllowCreditCards: Boolean?,
    val isAssuranceDetailsRequired: Boolean?,
    val isBillingAddressRequired: Boolean,
    val billingAddressParameters: BillingAddressParameters?,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(allowedAuthMethods)
        dest.writeStringList(allowedCardNetworks)
        dest.writeFlag(isAllowPrepaidCards)
        dest.writeOptional(isAllowCreditCards)
        dest.writeOptional(isAssuranceDetailsRequired)
        dest.writeFlag(isBillingAddressRequired)
        dest.writeOptional(billingAddressParameters, flags)
    }

    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<CardParameters> {
                override fun serialize(model: CardParameters): JSONObject =
                    JSONObject()
                        .putOpt("allowedAuthMethods", model.allowedAuthMethods?.let { JSONArray(it) })
                        .putOpt("allowedCardNetworks", model.allowedCardNetworks?.let { JSONArray(it) })
                        .put("allowPrepaidCards", model.isAllowPrepaidCards)
                        .putOpt("allowCreditCards", model.isAllowCreditCards)
                        .putOpt("assuranceDetailsRequired", model.isAssuranceDetailsRequired)
                        .put("billingAddressRequired", model.isBillingAddressRequired)
                        .putOpt("billingAddressParameters", model.billingAddressParameters?.let { BillingAddressParameters.SERIALIZER.serialize(it) })

                override fun deserialize(jsonObject: JSONObject) =
                    CardParameters(
                        jsonObject.stringList("allowedAuthMethods"),
                        jsonObject.stringList("allowedCardNetworks"),
                        jsonObject.optBoolean("allowPrepaidCards"),
                        if (jsonObject.isNull("allowCreditCards")) null else jsonObject.getBoolean("allowCreditCards"),
                        if (jsonObject.isNull("assuranceDetailsRequired")) null else jsonObject.getBoolean("assuranceDetailsRequired"),
                        jsonObject.optBoolean("billingAddressRequired"),
                        jsonObject.objectOrNull("billingAddressParameters", BillingAddressParameters.SERIALIZER),
                    )

                private fun JSONObject.stringList(key: String) = optJSONArray(key)?.let { array -> List(array.length()) { array.getString(it) } }
            }

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(23) as Parcelable.Creator<CardParameters>
    }
}
