/*
 * Mutable input holders: InputDelegate applies update blocks directly to its one input object, and
 * TextInputData holds one string.
 */
package app.common

typealias TextInputExtensions = inputlayout.TextInputUtils

/** A payment method's input, changed by update blocks as the shopper types. */
class InputDelegate<T>(val inputData: T) {
    fun updateInputData(update: (T) -> Unit) = update(inputData)

    fun a(update: (T) -> Unit) = updateInputData(update)
}

/** The input of a one-field payment method. */
class TextInputData {
    var text = ""
}
