// Stand-in for the Adyen checkout SDK's TransactionInfoModel: the price and currency a Google Pay sheet shows.
package com.adyen.checkout.googlepay.internal.data.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import com.adyen.checkout.core.internal.data.model.ModelObject

/**
 * No SERIALIZER here, unlike the SDK's class; TransactionInfoJson does its JSON.
 */
data class TransactionInfoModel(
    val currencyCode: String? = null,
    val countryCode: String? = null,
    val transactionId: String? = null,
    val totalPriceStatus: String? = null,
    var totalPrice: String? = null,
    val totalPriceLabel: String? = null,
    val checkoutOption: String? = null,
) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(currencyCode, countryCode, transactionId, totalPriceStatus, totalPrice, totalPriceLabel, checkoutOption).forEach(dest::writeString)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(29) as Parcelable.Creator<TransactionInfoModel>
    }
}
