// Stand-in for Play services wallet's Wallet: its API key and the options of its clients (the Google Pay environment).
package com.google.android.gms.wallet

import com.google.android.gms.common.api.Api

object Wallet {
    @JvmField
    val API: Api<WalletOptions> = Api("Wallet.API", object : Api.AbstractClientBuilder<Api.Client, WalletOptions>() {}, Api.ClientKey<Api.Client>())

    class WalletOptions(builder: Builder) : Api.ApiOptions.HasOptions {
        val environment = builder.environment

        /** The Int is the callers' leaked default-argument mask. */
        class Builder(@Suppress("UNUSED_PARAMETER") defaults: Int) {
            var environment = WalletConstants.ENVIRONMENT_PRODUCTION
                private set

            fun setEnvironment(environment: Int) = apply { this.environment = environment }
        }
    }
}

object WalletConstants {
    const val ENVIRONMENT_PRODUCTION = 1
    const val ENVIRONMENT_TEST = 3
}
