package holders

/** A value with its id; [kind] 11 is a text input target: the client or platform view id and its type. */
class KindedValue(@JvmField val id: Int, @JvmField val kind: Int, @JvmField val value: Any?)
