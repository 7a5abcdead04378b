package text

/** A value with the label it is shown under. */
class LabeledValue(val label: String?, val value: String)
