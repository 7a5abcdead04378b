/*
 * Gives two checkout configuration types this package's names.
 */
package formconfig

typealias FormConfiguration = app.checkout.config.CheckoutPaymentConfig

typealias FormMode = app.checkout.config.StoreMode
