/*
 * Parcels the Google Pay button's look, and declares the theme and label choices it takes.
 */
package googlepayparams

import android.os.Parcel
import android.os.Parcelable
import app.parcel.model.ParcelCreatorImpl
import safeparcel.writeOptional

/** The Google Pay button's look: its theme, its label and the radius of its corners. */
data class ShippingOption(val buttonTheme: OptionFlag?, val buttonType: OptionMode?, val cornerRadius: Int?) : Parcelable {
    override fun describeContents() = 0

    /**
     * Written in sequence as theme, label, then corner radius; each may be null, and the reader
     * must take them in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeOptional(buttonTheme)
        dest.writeOptional(buttonType)
        dest.writeOptional(cornerRadius)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreatorImpl(18) as Parcelable.Creator<ShippingOption>
    }
}

enum class OptionFlag { LIGHT, DARK }

enum class OptionMode { BUY, BOOK, CHECKOUT, DONATE, ORDER, PAY, SUBSCRIBE, PLAIN }
