package K4

import android.util.Log

/** The checkout log levels, each with its Android log priority. */
enum class a(val priority: Int) {
    DEBUG(Log.DEBUG),
}
