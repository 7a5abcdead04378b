/*
 * Accepts only names made of a kind's prefix, digits and .json, for example error_log_123.json for
 * kind 8.
 */
package lc

import java.io.File
import java.io.FilenameFilter

/** The report files of one kind in the report folder: 5 crash analyses, 8 errors, 9 ANRs, any other kind crashes. */
class g_2(private val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean {
        val prefix = when (kind) {
            5 -> "analysis_log_"
            8 -> "error_log_"
            9 -> "anr_log_"
            else -> "crash_log_"
        }
        // The whole name must match, so error_log_.json and error_log_12.json.bak are both
        // rejected.
        return Regex("^$prefix[0-9]+\\.json$").matches(name)
    }
}
