package Nd

import android.os.Bundle

object d_2 {
    /** The saved state stored in [state] under [key]. */
    @JvmStatic
    fun p(state: Bundle, key: String): Bundle = state.getBundle(key)!!
}
