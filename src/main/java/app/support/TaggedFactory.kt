package app.support

/** Kind 24: the wall clock of the event store. */
class TaggedFactory(@JvmField val kind: Int)
