/*
 * Aliases the payment model factory and declares an empty key class.
 */
package Fd

typealias PaymentModelFactory = app.util.PaymentModelFactory

/** The key under which the payment model factory's dependency is looked up. */
class ModelKey
