/*
 * Re-exports config.CheckoutConfig into this package under the same name.
 */
package checkout

typealias CheckoutConfig = config.CheckoutConfig
