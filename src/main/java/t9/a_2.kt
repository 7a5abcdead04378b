/*
 * An error report that serializes to JSON and deletes its file.
 */
package t9

import java.io.File
import org.json.JSONObject

/** An error report: its file [a], message [b] and time [c]. */
class a_2 {
    @JvmField var a: String? = null
    @JvmField var b: String? = null
    @JvmField var c: Long? = null

    fun clear() {
        // Nothing is deleted when Nd.d_2.o() gives null.
        Nd.d_2.o()?.let { File(it, a!!).delete() }
    }

    /**
     * The file name a is left out, and a null b or c drops its key.
     */
    override fun toString() = JSONObject().put("error_message", b).put("timestamp", c).toString()
}
