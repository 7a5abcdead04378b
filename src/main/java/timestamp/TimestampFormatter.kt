/*
 * Formats a calendar's time in the default time zone, using the ROOT locale so the digits never
 * localize.
 */
package timestamp

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TimestampFormatter {
    /** The time to the second, as it goes into a file name. */
    fun format(calendar: Calendar): String = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.ROOT).format(calendar.time)
}
