package app.checkout.config

/** The environment of the payment app a [CheckoutPaymentConfig] hands the payment to. */
enum class StoreMode { SANDBOX, PRODUCTION }
