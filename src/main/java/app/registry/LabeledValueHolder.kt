package app.registry

/**
 * Alias for the label/value pair rendered by [SwitchDelegate.apply]. The cast and formatting in
 * SwitchDelegate.apply follow this target.
 */
typealias LabeledValueHolder = text.LabeledValue
