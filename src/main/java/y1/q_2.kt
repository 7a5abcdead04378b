package y1

/** A location service check in progress: [a] is the method call's result. */
class q_2(@JvmField val a: Any?)
