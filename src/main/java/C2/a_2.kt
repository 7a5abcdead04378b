package C2

import B2.d_2
import B2.g_2
import android.os.Bundle

/**
 * The state of a saved-state controller: its owner [a], what runs on attaching [b], a lock [c], the
 * providers [d], whether it is attached [e], the restored state [f] and whether it was restored [g].
 */
class a_2(@JvmField val a: g_2, @JvmField val b: () -> Any) {
    @JvmField val c = Any()

    @JvmField val d = mutableMapOf<String, d_2>()

    @JvmField var e = false

    @JvmField var f: Bundle? = null

    @JvmField var g = false

    fun a() {
        b()
        e = true
    }
}
