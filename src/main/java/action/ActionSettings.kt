/*
 * Gives the checkout config type another name here.
 */
package action

typealias ActionSettings = config.CheckoutConfig
