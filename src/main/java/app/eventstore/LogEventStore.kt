/*
 * Stores dropped-event counts per log source and reason, and the last metrics upload time, in
 * SQLite. Creation builds both tables and stamps the upload time from the clock. tryWithCursor
 * closes the cursor after the row callback runs.
 */
package app.eventstore

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.cursor.RowCallback

/** The transport's event store: the events dropped per log source and reason, and when metrics were last uploaded. */
class LogEventStore(context: Context, @JvmField val clock: Clock) : SQLiteOpenHelper(context, "datatransport.events", null, 1) {
    fun interface Clock {
        fun time(): Long
    }

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY(log_source, reason))")
        db.execSQL("CREATE TABLE global_log_event_state (last_metrics_upload_ms INTEGER NOT NULL)")
        // This single row is what the metrics reader's LIMIT 1 query reads back as the window
        // start.
        db.execSQL("INSERT INTO global_log_event_state VALUES (?)", arrayOf(clock.time()))
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    fun database(): SQLiteDatabase = writableDatabase

    fun recordLogEventDropped(count: Long, reason: Int, logSource: String) {
        // The upsert adds to a stored count. For example, recording 3 and then 5 drops for one
        // source and reason leaves a single row holding 8.
        database().execSQL(
            "INSERT INTO log_event_dropped VALUES (?, ?, ?) ON CONFLICT(log_source, reason) DO UPDATE SET events_dropped_count = events_dropped_count + excluded.events_dropped_count",
            arrayOf(logSource, reason, count)
        )
    }

    companion object {
        const val MAX_SIZE_BYTES = 10L * 1024 * 1024

        @JvmStatic
        fun tryWithCursor(cursor: Cursor, callback: RowCallback): Any? = cursor.use { callback(it) }
    }
}
