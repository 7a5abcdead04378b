package D1

/** A value as a step hands it on. */
class i_2(@JvmField val a: Any?)
