package typemodel

/** A type argument's variance in the type system's model. */
enum class VarianceKind { INV, IN, OUT }
