/*
 * Bridges the referrer client's setup listener to a one-shot ResultCallback. The setup response
 * code decides between reading the referrer and passing null. The connection is ended before the
 * callback runs.
 */
package app.flow

import app.platform.ResultCallback
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener

/** Answers with the install referrer once the client is connected, or with null when it can't connect; then disconnects. */
class ListenerAdapter(private val kind: Int, private val client: InstallReferrerClient, private val callback: ResultCallback) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val referrer = if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) client.installReferrer.installReferrer else null
        // Ended on both the OK and the failed path, so the callback runs after the connection is
        // closed.
        client.endConnection()
        callback(referrer)
    }

    /**
     * A lost service connection is ignored, so the callback is called only when setup finishes.
     */
    override fun onInstallReferrerServiceDisconnected() = Unit
}
