/*
 * Report helpers: o gives the cache folder, created on demand; J reads a report from it, L posts a
 * batch and p reads a nested bundle.
 */
package Nd

import android.os.Bundle
import Y8.AppContextProvider
import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import sdk.ApiRequest
import sdk.HttpMethod

object d_2 {
    /** The saved state stored in [state] under [key]. */
    @JvmStatic
    fun p(state: Bundle, key: String): Bundle = state.getBundle(key)!!

    /** The folder the instrument reports are saved in. */
    @JvmStatic
    fun o(): File? = File(AppContextProvider.getContext().cacheDir, "instrument").takeIf { it.isDirectory || it.mkdirs() }

    /** The JSON of the report file [name], or null when it can't be read. */
    @JvmStatic
    fun J(name: String): JSONObject? = try {
        JSONObject(File(o(), name).readText())
    } catch (e: Exception) {
        null
    }

    /** Sends [reports] to the app's instruments under [type]; [callback] gets the answer. */
    @JvmStatic
    fun L(type: String, reports: JSONArray, callback: ApiRequest.Callback) {
        // An empty batch sends nothing, so the callback never runs.
        if (reports.length() == 0) return
        // The URL is the app id, which throws when unset, plus '/instruments'.
        ApiRequest(null, Y8.x_2.b() + "/instruments", JSONObject().put(type, reports.toString()), HttpMethod.POST, callback).executeAsync()
    }
}
