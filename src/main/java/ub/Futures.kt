/*
 * Wraps Guava future helpers: an already-completed future, a view that does not pass cancellation
 * on, and a transform run on the completing thread, plus an empty format list.
 */
package ub

import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.MoreExecutors

object N_2 {
    /**
     * Completes at once with value, null included.
     */
    @JvmStatic
    fun z(value: Any?): ListenableFuture<Any?> = Futures.immediateFuture(value)

    /** [future], whose cancelling doesn't cancel the work behind it. */
    @JvmStatic
    fun u(future: Any?): ListenableFuture<*> = Futures.nonCancellationPropagating(future as ListenableFuture<*>)
}

object v_2 {
    /**
     * directExecutor runs function on the thread that completes future, or immediately if it is
     * already done; a future argument that is not a ListenableFuture throws ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun u(future: Any?, function: A.h_2): ListenableFuture<Any?> = Futures.transform(future as ListenableFuture<Any?>, function, MoreExecutors.directExecutor())
}

object k0_2 {
    @JvmField val e: ImmutableList<androidx.media3.common.Format> = ImmutableList.of()
}
