/*
 * Lets this package name config.CheckoutConfig without importing it.
 */
package sessionconfig

typealias CheckoutConfig = config.CheckoutConfig
