package dispatchers

/** One of the analytics manager's local stores; [kind] says which (0 info, 1 log, 2 error events). */
class Dispatcher(@JvmField val kind: Int)
