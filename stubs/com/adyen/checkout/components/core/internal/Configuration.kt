// Stand-in for the Adyen checkout SDK's Configuration: the environment and client key every component configuration carries.
package com.adyen.checkout.components.core.internal

import com.adyen.checkout.core.Environment

interface Configuration {
    fun getEnvironment(): Environment?

    fun getClientKey(): String?
}
