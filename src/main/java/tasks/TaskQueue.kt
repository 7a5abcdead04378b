package tasks

/** The analytics manager's queue of track requests; kind 1 is the one it builds. */
class TaskQueue(@JvmField val kind: Int)
