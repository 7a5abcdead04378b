// Stand-in for the Adyen checkout SDK's Amount: a value in minor units and its currency.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.core.internal.data.model.stringOrNull
import org.json.JSONObject

data class Amount(var currency: String? = null, var value: Long = 0) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(currency)
        dest.writeLong(value)
    }

    companion object {
        @JvmField
        val SERIALIZER =
            object : Serializer<Amount> {
                override fun serialize(model: Amount): JSONObject = JSONObject().putOpt("currency", model.currency).put("value", model.value)

                override fun deserialize(jsonObject: JSONObject) = Amount(jsonObject.stringOrNull("currency"), jsonObject.optLong("value"))
            }

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(21) as Parcelable.Creator<Amount>
    }
}
