/*
 * Turns a crash report's identifying fields into a single JSON object string; the companion field
 * a holds a shared instance.
 */
package pc

import oc.P0_2
import org.json.JSONObject

/** A crash report's JSON. */
class a_2 {
    fun o(report: P0_2): String = JSONObject().put("sdkVersion", report.sdkVersion).put("gmpAppId", report.gmpAppId)
        .put("installationUuid", report.installationUuid).put("platform", report.platform).toString()

    companion object {
        @JvmField val a = a_2()
    }
}
