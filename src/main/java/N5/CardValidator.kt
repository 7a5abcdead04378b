/*
 * Each field check returns the input with its outcome, and the enums give two-valued number and
 * PIN results.
 */
package N5

import F4.ValidationResult

/** Validates the fields of a gift card form. */
interface CardValidator {
    fun validateCardNumber(number: String): ValidationResult

    fun validatePin(pin: String): ValidationResult

    fun validateExpiryDate(expiryDate: String): ValidationResult
}

enum class CardNumberCheck { VALID, INVALID }

enum class PinCheck { VALID, INVALID }
