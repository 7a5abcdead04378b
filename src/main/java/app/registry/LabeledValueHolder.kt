package app.registry

/**
 * Alias for the label/value pair rendered by [SwitchDelegate.apply].
 */
object LabeledValueHolder {
    /**
     * The cast and formatting in SwitchDelegate.apply follow this target.
     */
    typealias Type = text.LabeledValue
}
