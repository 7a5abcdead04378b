/*
 * Loads the report folder's files, keeps the whole reports, posts them together and deletes them
 * on success.
 */
package Z

import org.json.JSONArray

object a_2 {
    /** Sends the saved crash reports that are whole; each is deleted once the server has it. */
    @JvmStatic
    fun e() {
        val reports = Nd.d_2.o()?.listFiles(lc.g_2(0)).orEmpty().map { L.g_2.T(it) }.filter { it.a() }
        Nd.d_2.L("crash_reports", JSONArray(reports.map { it.toString() }), Y8.d_2(reports, 1))
    }
}
