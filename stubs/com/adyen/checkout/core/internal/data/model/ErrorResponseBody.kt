// Stand-in for the Adyen checkout SDK's ErrorResponseBody: the error JSON that the checkout API answers a refused call with.
package com.adyen.checkout.core.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import org.json.JSONObject
import safeparcel.writeOptional

/**
 * Carries the checkout API's error fields; serializing leaves null fields out, since putOpt skips
 * null, and reading gives a null status when the key is missing or JSON null.
 */
data class ErrorResponseBody(
    val status: Int?,
    val errorCode: String?,
    val message: String?,
    val errorType: String?,
    val pspReference: String?,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptional(status)
        listOf(errorCode, message, errorType, pspReference).forEach(dest::writeString)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(16) as Parcelable.Creator<ErrorResponseBody>

        @JvmField
        val SERIALIZER =
            object : Serializer<ErrorResponseBody> {
                override fun serialize(model: ErrorResponseBody): JSONObject =
                    JSONObject()
                        .putOpt("status", model.status)
                        .putOpt("errorCode", model.errorCode)
                        .putOpt("message", model.message)
                        .putOpt("errorType", model.errorType)
                        .putOpt("pspReference", model.pspReference)

                override fun deserialize(jsonObject: JSONObject) =
                    ErrorResponseBody(
                        if (jsonObject.isNull("status")) null else jsonObject.getInt("status"),
                        jsonObject.stringOrNull("errorCode"),
                        jsonObject.stringOrNull("message"),
                        jsonObject.stringOrNull("errorType"),
                        jsonObject.stringOrNull("pspReference"),
                    )
            }
    }
}
