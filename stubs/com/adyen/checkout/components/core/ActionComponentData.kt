// Stand-in for the Adyen checkout SDK's ActionComponentData: the details an action component hands back for the next payment call.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONObject
import safeparcel.writeOptional

data class ActionComponentData(val paymentData: String?, val details: JSONObject?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(paymentData)
        dest.writeOptional(details) { writeString(it.toString()) }
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(19) as Parcelable.Creator<ActionComponentData>

        @JvmField
        val SERIALIZER =
            object : Serializer<ActionComponentData> {
                override fun serialize(model: ActionComponentData): JSONObject = JSONObject().putOpt("paymentData", model.paymentData).putOpt("details", model.details)

                override fun deserialize(jsonObject: JSONObject) = ActionComponentData(jsonObject.stringOrNull("paymentData"), jsonObject.optJSONObject("details"))
            }
    }
}
