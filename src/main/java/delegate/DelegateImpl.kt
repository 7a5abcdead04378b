/*
 * Holds mutable form input and publishes a new snapshot after each change to it.
 */
package delegate

import cardtype.CardTypeItem
import delegatestate.DelegateSnapshot

/** Keeps a form's input data and the output data made from it. */
class DelegateImpl {
    val inputData = InputData()

    val outputDataState = OutputDataState(DelegateSnapshot(inputData))

    fun updateInputData(update: InputData.() -> Unit) {
        inputData.update()
        // The snapshot reads the amount when it is built, so a new one is needed after every
        // update for outputDataState to match the input.
        outputDataState.value = DelegateSnapshot(inputData)
    }

    class InputData(var amount: String = "", var selectedCardType: CardTypeItem? = null)

    class OutputDataState<T>(@Volatile var value: T) {
        fun current(): T = value
    }
}
