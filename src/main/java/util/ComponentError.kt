/*
 * Wraps a checkout exception, whose message becomes the error's message.
 */
package util

import errors.CheckoutException

class ComponentError(val exception: CheckoutException) {
    fun message(): String? = exception.message
}
