// Stand-in for the Adyen checkout SDK's Address: a shopper's postal address.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * Has no SERIALIZER, unlike the SDK's Address.
 */
data class Address(
    val city: String?,
    val country: String?,
    val houseNumberOrName: String?,
    val postalCode: String?,
    val stateOrProvince: String?,
    val street: String?,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(city, country, houseNumberOrName, postalCode, stateOrProvince, street).forEach(dest::writeString)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(20) as Parcelable.Creator<Address>
    }
}
