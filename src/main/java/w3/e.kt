package w3

/** A component whose delegate is [g]. */
class e(@JvmField val g: Any?)
