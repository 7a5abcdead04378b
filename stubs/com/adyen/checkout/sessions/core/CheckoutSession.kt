// Stand-in for the Adyen checkout SDK's CheckoutSession: a set-up session, its setup response (a) and its order (b).
package com.adyen.checkout.sessions.core

import com.adyen.checkout.components.core.OrderRequest

// The fields keep the short names that the plugin's code reads.
class CheckoutSession(
    @JvmField val a: SessionSetupResponse,
    @JvmField val b: OrderRequest?,
)
