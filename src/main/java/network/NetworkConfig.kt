/*
 * Bundles an OkHttp client, a base URL and headers; the defaults share one client and send JSON.
 */
package network

import okhttp3.OkHttpClient

/** An HTTP client for one base URL, sending [headers] with each request. */
class NetworkConfig(val client: OkHttpClient, val baseUrl: String, val headers: Map<String, String>)

object NetworkDefaults {
    val okHttpClient = OkHttpClient()

    val defaultHeaders = mapOf("Content-Type" to "application/json")
}
