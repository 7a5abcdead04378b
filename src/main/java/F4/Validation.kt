/*
 * A Validation is either the single NoErrorState or an ErrorState, and ValidationResult pairs it
 * with the input text.
 */
package F4

/** Whether a field's input is valid. */
sealed class Validation

object NoErrorState : Validation()

/** The input is invalid: [reason] is the string resource of the message, shown while editing or not. */
data class ErrorState(val reason: Int, val showErrorWhileEditing: Boolean) : Validation()

/** A field's input with its validation. */
data class ValidationResult(val value: String, val validation: Validation)
