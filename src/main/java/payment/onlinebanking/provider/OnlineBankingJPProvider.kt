package payment.onlinebanking.provider

/** Provides the online banking JP component, with parameters that override the configuration's; the Int is the leaked default-argument mask. */
class OnlineBankingJPProvider(@Suppress("UNUSED_PARAMETER") defaults: Int, val overrideComponentParams: Any?, val overrideSessionParams: Any?)
