package d5

import android.os.Bundle

object a_2 {
    /** A new, empty saved state. */
    @JvmStatic
    fun b(): Bundle = Bundle()
}
