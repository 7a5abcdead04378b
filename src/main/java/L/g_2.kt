/*
 * A report is a file name plus JSON in the folder that Nd.d_2.o gives. T loads a report and build
 * creates one; save and clear write or delete its file and do nothing when no folder exists.
 */
package L

import java.io.File
import org.json.JSONObject

/** A saved crash, crash analysis or ANR report: its file's name and its JSON. */
class g_2(private val fileName: String, private val json: JSONObject?) {
    /** A report is whole when it tells when it happened. */
    fun a() = json != null && json.has("timestamp")

    fun save() {
        Nd.d_2.o()?.let { File(it, fileName).writeText(json.toString()) }
    }

    fun clear() {
        Nd.d_2.o()?.let { File(it, fileName).delete() }
    }

    override fun toString() = json.toString()

    companion object {
        @JvmStatic
        fun T(file: File) = g_2(file.name, Nd.d_2.J(file.name))

        /** A new report of [e] (or of [reason] and [callstack]), to be saved under [prefix]. */
        fun build(prefix: String, reason: String?, callstack: String): g_2 {
            val seconds = System.currentTimeMillis() / 1000
            // For example, prefix 'crash_' at 1,700,000,000,123 ms gives 'crash_1700000000.json'.
            // A null reason leaves that key out, since put with null removes it.
            return g_2("$prefix$seconds.json", JSONObject().put("reason", reason).put("callstack", callstack).put("timestamp", seconds))
        }
    }
}
