/*
 * Rebuilds a parcelable from marshalled bytes. A pooled Parcel takes the bytes and is rewound so
 * the creator reads from the start. The parcel is recycled even if reading throws.
 */
package wa

import android.os.Parcel
import android.os.Parcelable

/** Parcelables kept as bytes. */
object d_2 {
    /** The object that [creator] reads from [bytes], a marshalled parcel. */
    @JvmStatic
    fun <T> g(bytes: ByteArray, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }
}
