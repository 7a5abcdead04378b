/*
 * Each instance gets its own Guava future, created incomplete.
 */
package C1

import com.google.common.util.concurrent.SettableFuture

/** Holds the future [b] that completes when the work ends. */
class n0_2 {
    @JvmField val b: SettableFuture<Any?> = SettableFuture.create()
}
