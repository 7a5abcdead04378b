/*
 * Re-exports config's CheckoutConfig under the payment config package.
 */
package payment.config

typealias CheckoutConfig = config.CheckoutConfig
