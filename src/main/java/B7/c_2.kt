package B7

import com.adyen.checkout.sessions.core.CheckoutSession

/** A session that was set up. */
class c_2(@JvmField val a: CheckoutSession) : d_2()
