// Stand-in for the Adyen checkout SDK's ShippingAddressParameters: the shipping address a Google Pay payment asks for.
package com.adyen.checkout.googlepay

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeFlag

/**
 * No SERIALIZER here, unlike the SDK's class; ShippingAddressJson does its JSON.
 */
data class ShippingAddressParameters(val allowedCountryCodes: List<String>?, val isPhoneNumberRequired: Boolean) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(allowedCountryCodes)
        dest.writeFlag(isPhoneNumberRequired)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(21) as Parcelable.Creator<ShippingAddressParameters>
    }
}
