// Stand-in for Play's Install Referrer client: without the Play Store's service, it answers the
// install.referrer system property; without it the service is unavailable.
package com.android.installreferrer.api

import android.content.Context

abstract class InstallReferrerClient {
    abstract fun startConnection(listener: InstallReferrerStateListener)

    abstract val installReferrer: ReferrerDetails

    abstract fun endConnection()

    object InstallReferrerResponse {
        const val OK = 0
        const val SERVICE_UNAVAILABLE = 1
    }
}

class InstallReferrerClientImpl(private val context: Context) : InstallReferrerClient() {
    private var connected = false

    /**
     * Answers at once, on the calling thread, from the install.referrer property, where Play's
     * client binds to the Play Store's service and answers later.
     */
    override fun startConnection(listener: InstallReferrerStateListener) {
        connected = referrer != null
        listener.onInstallReferrerSetupFinished(if (connected) InstallReferrerResponse.OK else InstallReferrerResponse.SERVICE_UNAVAILABLE)
    }

    override val installReferrer: ReferrerDetails
        get() = ReferrerDetails(checkNotNull(referrer.takeIf { connected }) { "Service not connected." })

    override fun endConnection() {
        connected = false
    }

    private val referrer get() = System.getProperty(REFERRER_PROPERTY)

    companion object {
        const val REFERRER_PROPERTY = "install.referrer"
    }
}

interface InstallReferrerStateListener {
    fun onInstallReferrerSetupFinished(responseCode: Int)

    fun onInstallReferrerServiceDisconnected()
}

class ReferrerDetails(val installReferrer: String)
