// Stand-in for the Adyen checkout SDK's Brand: one card brand of a lookup, with the checks its card number and fields take.
package com.adyen.checkout.card.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeOptional

/**
 * Has no SERIALIZER, unlike the SDK's Brand.
 */
data class Brand(
    val brand: String?,
    val enableLuhnCheck: Boolean?,
    val supported: Boolean?,
    val cvcPolicy: String?,
    val expiryDatePolicy: String?,
    val panLength: Int?,
    val paymentMethodVariant: String?,
    val localizedBrand: String?,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(brand)
        dest.writeOptional(enableLuhnCheck)
        dest.writeOptional(supported)
        dest.writeString(cvcPolicy)
        dest.writeString(expiryDatePolicy)
        dest.writeOptional(panLength)
        dest.writeString(paymentMethodVariant)
        dest.writeString(localizedBrand)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(9) as Parcelable.Creator<Brand>
    }
}
