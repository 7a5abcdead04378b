/*
 * CheckoutException aliases AppException, so a cancellation is an AppException too.
 */
package errors

typealias CheckoutException = app.error.AppException

/** The shopper cancelled. */
class CancelledByUserException(message: String) : CheckoutException(message)
