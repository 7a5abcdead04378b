/*
 * Models field validation and keeps a field's derived output in step with each input.
 */
package validation

/** Whether a field's input is valid. */
sealed class Validation

/** The input is invalid: [error] is the string resource of its message. */
class ErrorState(val error: Int) : Validation()

object NoErrorState : Validation()

/** A field's input with its validation. */
class FieldState<T>(val value: T, val validation: Validation)

/** Keeps the output data made from a field's latest input. */
class FieldDelegate<O>(private val makeOutput: (String) -> O) {
    /**
     * Starts from the output for empty input, so outputData is never unset; onInputChanged("12")
     * then replaces it with makeOutput("12").
     */
    var outputData: O = makeOutput("")
        private set

    fun onInputChanged(input: String) {
        outputData = makeOutput(input)
    }
}
