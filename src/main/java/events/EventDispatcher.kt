/*
 * Builds a Graph API profile request for an access token and sends it asynchronously on the shared
 * OkHttp client; the graph.url system property overrides the default base.
 */
package events

import network.NetworkDefaults
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import session.SessionOptions

object EventDispatcher {
    /** The Graph API that profiles are asked of; the `graph.url` setting points it elsewhere. */
    val graphUrl: String
        get() = System.getProperty("graph.url") ?: "https://graph.invalid/"

    /** Asks the Graph API for the profile of the user whose access token is [token]; [callback] gets the answer. */
    fun dispatch(token: String, callback: SessionOptions) {
        // toHttpUrl throws IllegalArgumentException for a malformed base; the builder
        // percent-encodes the token and field list as query values.
        val url = graphUrl.toHttpUrl().newBuilder().addPathSegment("me").addQueryParameter("access_token", token)
            .addQueryParameter("fields", "id,first_name,middle_name,last_name,name,link").build()
        // enqueue returns at once; the callback later gets onResponse or onFailure on an OkHttp
        // thread.
        NetworkDefaults.okHttpClient.newCall(Request.Builder().url(url).build()).enqueue(callback)
    }
}
