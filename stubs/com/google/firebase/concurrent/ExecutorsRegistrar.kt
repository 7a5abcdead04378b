// Stand-in for Firebase's ExecutorsRegistrar: the shared executors, each made when first asked for:
// background (a), blocking (b) and lite (c).
package com.google.firebase.concurrent

import com.google.common.base.Supplier
import com.google.common.base.Suppliers
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object ExecutorsRegistrar {
    private fun pool(name: String, threads: Int): Supplier<ScheduledExecutorService> = Suppliers.memoize {
        Executors.newScheduledThreadPool(threads) { Thread(it, name).apply { isDaemon = true } }
    }

    @JvmField val a = pool("Firebase Background", maxOf(2, Runtime.getRuntime().availableProcessors()))
    /**
     * Fixed at four threads, where Firebase's blocking pool is a cached pool with no fixed size.
     */
    @JvmField val b = pool("Firebase Blocking", 4)
    @JvmField val c = pool("Firebase Lite", Runtime.getRuntime().availableProcessors())
}
