/*
 * The logger compares these Log priorities, VERBOSE lowest and ERROR highest, against its minimum.
 */
package K4

import android.util.Log

/** The checkout log levels, each with its Android log priority. */
enum class a(val priority: Int) {
    VERBOSE(Log.VERBOSE),
    DEBUG(Log.DEBUG),
    INFO(Log.INFO),
    ERROR(Log.ERROR),
}
