/*
 * Returns the reference as non-null; Preconditions.checkNotNull throws when it is null.
 */
package com.google.android.gms.common.internal

object N_2 {
    @JvmStatic
    fun <T> h(reference: T?): T = Preconditions.checkNotNull(reference)
}
