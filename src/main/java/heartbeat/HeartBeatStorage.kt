/*
 * Formats heartbeat times as UTC calendar days, and names the preference key that stores the
 * heartbeat count. Millis 0 gives "1970-01-01" in every time zone, and the fixed locale keeps the
 * digits the same on every device.
 */
package heartbeat

import androidx.datastore.preferences.core.longPreferencesKey
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Where the heartbeats are kept: one set of dates a key, and their count. */
class HeartBeatStorage {
    /** The UTC date of [millis], as the heartbeat sets store it. */
    fun dateString(millis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.UK).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(millis))

    companion object {
        @JvmField val COUNT_KEY = longPreferencesKey("fire-count")
    }
}
