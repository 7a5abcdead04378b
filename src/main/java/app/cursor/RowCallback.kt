/*
 * Builds one client metrics report from a cursor of dropped-event rows and from the event store's
 * database. Row columns 0, 1 and 2 give the log source, the reason number and the count. Drops are
 * grouped by source in the shared map, and each group is then appended to the builder's list. The
 * window runs from the stored last-upload time to the store clock's current time. The builder's
 * namespace must already hold a String, because the final cast reads it.
 */
package app.cursor

import android.database.Cursor
import android.database.DatabaseUtils
import app.eventstore.LogEventStore
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.firebase.transport.GlobalMetrics
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.firebase.transport.LogSourceMetrics
import com.google.android.datatransport.runtime.firebase.transport.StorageMetrics
import com.google.android.datatransport.runtime.firebase.transport.TimeWindow
import com.google.firebase.messaging.v_2

/**
 * Reads the dropped-event rows (log source, reason, count) into the metrics: the drops by source
 * in [byLogSource], the window since the last upload and the store's size, built from [builder].
 */
@Suppress("UNCHECKED_CAST")
class RowCallback(private val store: LogEventStore, private val byLogSource: HashMap<Any?, Any?>, private val builder: v_2, private val kind: Int) :
    (Cursor) -> Any? {
    override fun invoke(cursor: Cursor): Any? {
        while (cursor.moveToNext()) {
            // A reason number that matches no enum constant becomes REASON_UNKNOWN instead of
            // failing the read.
            val reason = LogEventDropped.Reason.values().firstOrNull { it.number == cursor.getInt(1) } ?: LogEventDropped.Reason.REASON_UNKNOWN
            val dropped = LogEventDropped.newBuilder().setReason(reason).setEventsDroppedCount(cursor.getLong(2)).build()
            (byLogSource.getOrPut(cursor.getString(0)) { ArrayList<LogEventDropped>() } as MutableList<LogEventDropped>).add(dropped)
        }
        for ((source, dropped) in byLogSource) {
            (builder.c as MutableList<Any?>).add(LogSourceMetrics.newBuilder().setLogSource(source as String).setLogEventDroppedList(dropped as List<LogEventDropped>).build())
        }
        val db = store.database()
        val lastUpload = DatabaseUtils.longForQuery(db, "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", null)
        builder.b = TimeWindow.newBuilder().setStartMs(lastUpload).setEndMs(store.clock.time()).build()
        // The current size is the main database file's length in bytes; the maximum is 10 × 1024 ×
        // 1024 = 10485760.
        val storage = StorageMetrics.newBuilder().setCurrentCacheSizeBytes(java.io.File(db.path).length()).setMaxCacheSizeBytes(LogEventStore.MAX_SIZE_BYTES)
        builder.d = GlobalMetrics.newBuilder().setStorageMetrics(storage.build()).build()
        return ClientMetrics.newBuilder().setAppNamespace(builder.a as String).setWindow(builder.b as TimeWindow)
            .setLogSourceMetricsList(builder.c as List<LogSourceMetrics>).setGlobalMetrics(builder.d as GlobalMetrics).build()
    }
}
