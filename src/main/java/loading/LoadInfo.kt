package loading

/** A load as its listeners hear of it: how long it took. */
class LoadInfo(@JvmField val loadDurationMs: Long)
