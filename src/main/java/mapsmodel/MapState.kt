/*
 * Carries a map's four corners, as eight latitude and longitude doubles, through a Parcel.
 */
package mapsmodel

import android.os.Parcel
import android.os.Parcelable

/** The region a map shows: the latitude and longitude of its near-left, near-right, far-left and far-right corners. */
data class MapState(val corners: List<Double>) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = corners.forEach(dest::writeDouble)

    companion object {
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<MapState> {
                // Reads exactly eight doubles in the order writeToParcel wrote them, so a state
                // must hold eight corner values to come back whole.
                override fun createFromParcel(source: Parcel) = MapState(List(8) { source.readDouble() })

                override fun newArray(size: Int) = arrayOfNulls<MapState>(size)
            }
    }
}
