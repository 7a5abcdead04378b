/*
 * Records objects whose code threw, but only while enabled is true.
 */
package safety

import java.util.Collections
import java.util.WeakHashMap

/** Keeps a feature that crashed from running again: an object whose code threw is disabled. */
object CrashGuard {
    @Volatile @JvmStatic var enabled = false
    /**
     * Weak keys let a recorded object be garbage-collected; the synchronized wrapper serializes
     * access.
     */
    private val crashed: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun isDisabled(o: Any) = o in crashed

    fun handle(e: Throwable, o: Any) {
        if (enabled) crashed.add(o)
    }
}
