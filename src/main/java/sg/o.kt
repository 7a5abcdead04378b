package sg

/** A type that no value has. */
class o
