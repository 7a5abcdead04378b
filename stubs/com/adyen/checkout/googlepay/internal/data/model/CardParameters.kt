// Stand-in for the Adyen checkout SDK's CardParameters: the card settings of a Google Pay request.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject
import com.adyen.checkout.googlepay.BillingAddressParameters
import safeparcel.writeFlag
import safeparcel.writeOptional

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
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(23) as Parcelable.Creator<CardParameters>
    }
}
