/*
 * Aliases config.CheckoutConfig into this package, so both names denote one type.
 */
package checkoutconfig

typealias CheckoutConfig = config.CheckoutConfig
