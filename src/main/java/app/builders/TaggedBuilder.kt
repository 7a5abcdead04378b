package app.builders

/** Kind 24: the uptime clock of the event store. */
class TaggedBuilder(@JvmField val kind: Int)
