// Stand-in for the Adyen checkout SDK's Environment: a checkout API region by its checkout and analytics URLs, whose checkout API is the one the checkout.url system property names.
package com.adyen.checkout.core

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import java.net.URL

class Environment(val baseUrl: URL, val analyticsUrl: URL) : Parcelable {
    // Every region answers at the one URL the setting names, so that tests reach the local stand-in server.
    val checkoutUrl: String
        get() = System.getProperty(CHECKOUT_URL_PROPERTY) ?: throw IllegalStateException("$CHECKOUT_URL_PROPERTY is not set")

    // By the URLs' text: URL's own equals looks their hosts up.
    override fun equals(other: Any?) = other is Environment && other.toString() == toString()

    override fun hashCode() = toString().hashCode()

    override fun toString() = "Environment($baseUrl, $analyticsUrl)"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(baseUrl)
        dest.writeSerializable(analyticsUrl)
    }

    companion object {
        const val CHECKOUT_URL_PROPERTY = "checkout.url"

        @JvmField val TEST = region("test")

        @JvmField val EUROPE = region("europe")

        @JvmField val UNITED_STATES = region("united-states")

        @JvmField val AUSTRALIA = region("australia")

        @JvmField val INDIA = region("india")

        @JvmField val APSE = region("apse")

        // The regions' own hosts are never called: the stand-in server stands for them all.
        private fun region(name: String) = Environment(URL("https://checkout.$name.invalid/"), URL("https://analytics.$name.invalid/"))

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(12) as Parcelable.Creator<Environment>
    }
}
