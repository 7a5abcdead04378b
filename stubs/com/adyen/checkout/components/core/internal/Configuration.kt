// Stand-in for the Adyen checkout SDK's Configuration: the environment and client key every component configuration carries.
package com.adyen.checkout.components.core.internal

import android.os.Parcelable
import com.adyen.checkout.core.Environment

interface Configuration : Parcelable {
    fun getEnvironment(): Environment?

    fun getClientKey(): String?
}
