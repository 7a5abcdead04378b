package ma

import android.util.Log

object f_2 {
    @JvmStatic
    fun m(tag: String, message: String) {
        Log.e(tag, message)
    }
}
