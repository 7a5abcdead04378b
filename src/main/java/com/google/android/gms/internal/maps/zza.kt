/*
 * Builds request parcels and sends them as binder transactions, returning replies and rethrowing
 * remote exceptions; zzc reads optional parcelables.
 */
package com.google.android.gms.internal.maps

import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.Parcelable

/** The proxy of a remote maps interface: each call is a transaction on [remote]. */
open class zza(private val remote: IBinder, private val descriptor: String) : IInterface {
    override fun asBinder() = remote

    /** A request parcel that starts with the interface's token. */
    fun zza(): Parcel = Parcel.obtain().apply { writeInterfaceToken(descriptor) }

    /** Sends [data] with [code] and returns the reply, whose remote exception is thrown here. */
    fun zzJ(code: Int, data: Parcel): Parcel {
        val reply = Parcel.obtain()
        try {
            // Flag 0 makes a two-way call that waits for the reply.
            remote.transact(code, data, reply, 0)
            reply.readException()
            return reply
        } catch (e: RuntimeException) {
            // On a runtime failure the reply is recycled before the exception is rethrown; on
            // success the caller owns the reply and must recycle it.
            reply.recycle()
            throw e
        } finally {
            // The request is always recycled, so the caller must not reuse it.
            data.recycle()
        }
    }
}

object zzc {
    /** The object [creator] reads from [parcel] after a presence int, or null. */
    @JvmStatic
    fun zza(parcel: Parcel, creator: Parcelable.Creator<*>): Any? = if (parcel.readInt() == 0) null else creator.createFromParcel(parcel)
}
