package w4

/** A clock of the transport scheduler; [kind] 24 is the wall clock. */
class Limits(@JvmField val kind: Int)
