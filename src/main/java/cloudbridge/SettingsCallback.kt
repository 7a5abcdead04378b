/*
 * Parses a server response into a map of three settings, which is shared through a volatile static
 * field.
 */
package cloudbridge

import sdk.ApiRequest
import sdk.ApiResponse

/** Keeps the cloud bridge settings the server answered: its URL, data set and access key. */
class SettingsCallback(private val kind: Int) : ApiRequest.Callback {
    override fun onCompleted(response: ApiResponse) {
        // If any level of the response is missing, the previous settings stay untouched.
        val data = response.json?.optJSONArray("data")?.optJSONObject(0) ?: return
        settings = listOf("url", "dataset_id", "access_key").associateWith { data.optString(it) }
    }

    companion object {
        @Volatile @JvmStatic var settings: Map<String, String>? = null
    }
}
