/*
 * Saves a checkable view's checked flag after its super state, as one byte, 1 or 0. The creator of
 * kind 19 must read them back in that order.
 */
package widget

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import app.parcel.ParcelCreator

/** A checkable view's saved state: its super state, then whether it was checked. */
class CheckedSavedState(source: Parcel) : View.BaseSavedState(source) {
    var checked = false

    override fun writeToParcel(out: Parcel, flags: Int) {
        super.writeToParcel(out, flags)
        out.writeByte(if (checked) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = ParcelCreator(19) as Parcelable.Creator<CheckedSavedState>
    }
}
