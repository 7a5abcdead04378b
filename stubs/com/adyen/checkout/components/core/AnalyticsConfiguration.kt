// Stand-in for the Adyen checkout SDK's AnalyticsConfiguration: whether the components send analytics.
package com.adyen.checkout.components.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel2.ParcelCreator
import safeparcel.writeOptional

data class AnalyticsConfiguration(val level: AnalyticsLevel?) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeOptional(level)

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(22) as Parcelable.Creator<AnalyticsConfiguration>
    }
}
