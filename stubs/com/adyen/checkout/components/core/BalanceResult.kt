// Stand-in for the Adyen checkout SDK's BalanceResult: a gift card's balance and the most one transaction may take from it.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import com.adyen.checkout.core.internal.data.model.ModelObject
import safeparcel.writeOptional

/**
 * Has no SERIALIZER, unlike the SDK's model.
 */
data class BalanceResult(val balance: Amount?, val transactionLimit: Amount?) : ModelObject(), Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptional(balance, flags)
        dest.writeOptional(transactionLimit, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(24) as Parcelable.Creator<BalanceResult>
    }
}
