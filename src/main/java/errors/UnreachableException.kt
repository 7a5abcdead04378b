package errors

/** Thrown where a branch that can't be reached was reached. */
class UnreachableException(@JvmField val kind: Int) : IllegalStateException()
